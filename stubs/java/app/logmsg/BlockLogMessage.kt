// Log-message supplier for a block run by DispatchRunnable.
package app.logmsg

class BlockLogMessage(val block: Function0<*>, val kind: Int) : () -> Any? {
    override fun invoke(): Any? = "Running block: $block"
}
