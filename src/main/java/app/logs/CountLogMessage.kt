package app.logs

/**
 * Log text of a count update, e.g. the notification permission request count.
 */
class CountLogMessage(val count: Int, val kind: Int, val owner: Any) : () -> String {
    override fun invoke(): String = "PushBase_8.3.2_PushHelper updatePushPermissionRequestCount() : $count"
}
