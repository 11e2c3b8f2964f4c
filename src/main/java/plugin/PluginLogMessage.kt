package plugin

/**
 * Log texts of the Flutter plugin bridge.
 */
class PluginLogMessage(private val plugin: FlutterPlugin?, private val kind: Int) : () -> String {
    override fun invoke(): String = when (kind) {
        7 -> "MoEFlutterPlugin sendCallback() : "
        else -> "MoEFlutterPlugin : "
    }
}
