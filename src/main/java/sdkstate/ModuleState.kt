package sdkstate

/**
 * Whether the SDK, or one of its modules, is to run.
 */
enum class ModuleState {
    ENABLED,
    DISABLED
}
