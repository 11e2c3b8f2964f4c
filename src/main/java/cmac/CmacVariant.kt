package cmac

/**
 * Output prefix variants of an AES-CMAC key.
 */
enum class CmacVariant {
    TINK,
    CRUNCHY,
    LEGACY,
    NO_PREFIX
}
