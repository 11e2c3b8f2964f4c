// Stand-in for a datatransport (Firebase event store) internal (outside code, no served jar): only what the project calls.
package metrics

/** Dropped-event counts per log source. */
class MetricsReport(val droppedBySource: Map<Any?, Any?> = emptyMap()) {
    companion object {
        val defaultVersion = MetricsReport()
    }
}
