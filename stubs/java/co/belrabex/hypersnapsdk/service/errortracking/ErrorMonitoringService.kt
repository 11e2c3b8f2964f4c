// Stand-in for the KYC vendor's error-monitoring service (outside code, a remote error tracker):
// errors are written to android.util.Log only.
package co.belrabex.hypersnapsdk.service.errortracking

import android.util.Log

open class ErrorMonitoringService {
    open fun sendErrorMessage(throwable: Throwable) {
        Log.e("ErrorMonitoringService", "error", throwable)
    }
}
