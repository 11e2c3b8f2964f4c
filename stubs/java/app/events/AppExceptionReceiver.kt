// Stand-in for Crashlytics' analytics event receiver (outside code): only what the project calls.
package app.events

import android.os.Bundle

interface AppExceptionReceiver {
    fun onAppException(bundle: Bundle)
}
