package app.inapp.mapping

import app.actions.PluginPushCallback

/**
 * Debug texts of the plugin's push callback; [variant] 7 logs the payload checked for
 * self-handled redirection.
 */
class DebugLogMessage(val variant: Int, val owner: Any, val data: Any?) : () -> String {
    override fun invoke(): String =
        "${(owner as PluginPushCallback).tag} isSelfHandledRedirection() : payload: $data"
}
