// Stand-in for Firebase's AnalyticsConnector (outside code, no served jar here): only what the project calls.
package app.analytics

import android.os.Bundle

interface EventConnector {
    fun logEvent(origin: String, name: String, params: Bundle)
}
