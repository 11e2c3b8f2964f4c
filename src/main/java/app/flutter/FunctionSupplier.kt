/*
 * Returns a value chosen by type on each call. The value is a log line naming an app id, the
 * stored value itself, an iterator over an array or an iterable, or otherwise a share provider
 * name built from the context's package name.
 */
package app.flutter

import app.share.BinaryMessengerHolder
import text.StringUtils

class FunctionSupplier(val type: Int, val value: Any?) : () -> Any? {
    override fun invoke(): Any? {
        when (type) {
            0 -> return "MoEFlutter_MoEInitializer addIntegrationMeta(): Add Integration Meta for AppId : " + (value as String)
            1 -> return value
            2 -> return (value as Array<*>).iterator()
            3 -> return (value as Iterable<*>).iterator()
        }
        return StringUtils.concat((value as BinaryMessengerHolder).context().packageName, ".flutter.share_provider")
    }
}
