// Stand-in for the Flutter plugin's log text when posting an event to the main thread fails
// (Flutter plugin code, a host program here).
package app.flutter

class ReceiverCallback(@JvmField val module: ModuleState, @JvmField val kind: Int) : () -> Any? {
    override fun invoke(): Any? = "MoEFlutter emit() : failed to post event"
}
