// Stand-in for Play services telemetry service proxy, a fragment of an outside library that the project's MultiPurposeHandler holds;
// only the members the project calls.
package telemetry

import android.os.IBinder

interface TelemetryService {
    val descriptor: String
    val remote: IBinder
}
