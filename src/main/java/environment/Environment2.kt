package environment

/**
 * The SDK environment the app runs against; DEFAULT follows the build (debuggable or not).
 */
enum class Environment2 {
    DEFAULT,
    LIVE,
    TEST
}
