/*
 * Builds lazy log text for PluginPushCallback from a variant number: 0 and 1 name
 * handleCustomAction, 3 notes a self-handled redirection, and 2 or any other value name
 * onNotificationClick.
 */
package app.actions

class PushLogMessage(val callback: PluginPushCallback, val variant: Int) : Function0<String> {
    override fun invoke(): String {
        return when (variant) {
            0 -> "${callback.tag} handleCustomAction() : "
            1 -> "${callback.tag} handleCustomAction() : "
            2 -> "${callback.tag} onNotificationClick() : "
            3 -> "${callback.tag} onNotificationClick() : self handled notification redirection"
            else -> "${callback.tag} onNotificationClick() : "
        }
    }
}
