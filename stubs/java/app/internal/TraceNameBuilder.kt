// Stand-in for a trace-section name helper (an outside library's fragment): names longer than the
// 127 characters a trace section takes are cut.
package app.internal

object TraceNameBuilder {
    fun truncate(name: String): String = if (name.length <= 127) name else name.substring(0, 127)
}
