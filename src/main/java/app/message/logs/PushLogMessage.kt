package app.message.logs

/**
 * Log texts of [PushHelper]'s settings calls; [kind] 26 and 27 name openNotificationSettings().
 */
class PushLogMessage(val kind: Int, val owner: PushHelper) : () -> String {
    override fun invoke(): String = "${PushHelper.TAG} openNotificationSettings() : "
}
