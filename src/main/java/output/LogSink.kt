package output

import storage.Severity

/**
 * A destination of tagged log text with a minimum severity.
 */
interface LogSink {
    val minLevel: Any
    fun write(severity: Severity, tag: String?, text: String)
}
