// Log-message suppliers for failures.
package app.logmsg

object FailureMessages {
    @JvmField val blockFailed: () -> Any? = { "Block failed." }
}
