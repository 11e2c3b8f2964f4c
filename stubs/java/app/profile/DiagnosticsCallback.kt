package app.profile

import java.io.Serializable

/**
 * Stand-in for androidx.profileinstaller's diagnostics callback: only what the project calls.
 */
interface DiagnosticsCallback {
    fun onResultReceived(code: Int, data: Serializable?)

    fun onDiagnosticReceived()
}
