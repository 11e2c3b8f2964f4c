package cmac

/**
 * Parameters of an AES-CMAC key: key size in bytes and output prefix variant.
 */
class CmacParams(val keySize: Int, val variant: CmacVariant)
