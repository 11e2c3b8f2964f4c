package remotelog

/**
 * What turned remote logging on: the SDK debugger or the remote config.
 */
enum class LoggerConfig {
    SDK_DEBUGGER,
    REMOTE_CONFIG
}
