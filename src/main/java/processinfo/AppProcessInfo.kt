package processinfo

/**
 * A running process of the app: name, pid, importance and whether it is the default process.
 */
data class AppProcessInfo(
    val processName: String,
    val pid: Int,
    val importance: Int,
    val isDefaultProcess: Boolean
)
