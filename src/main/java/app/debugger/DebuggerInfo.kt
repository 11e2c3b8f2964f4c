package app.debugger

/**
 * What the SDK debugger screen shows and shares: debug logging state and the device's ids.
 */
class DebuggerInfo(
    val status: String,
    val logLevel: String,
    val startTime: String,
    val endTime: String,
    val timeZone: String,
    val workspaceId: String,
    val sdkEnvironment: String,
    val deviceId: String,
    val uniqueId: String,
    val subject: String
)
