// Stand-in for Play services telemetry client, a fragment of an outside library that the project's MultiPurposeHandler holds;
// only the members the project calls.
package telemetry

interface TelemetryClient {
    fun getService(): Any
}
