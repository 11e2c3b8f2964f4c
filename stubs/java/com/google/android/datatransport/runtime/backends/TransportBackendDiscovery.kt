// Stand-in for datatransport's TransportBackendDiscovery (transport-runtime is not a dependency
// here): the service whose meta-data names the transport backends.
package com.google.android.datatransport.runtime.backends

import android.app.Service
import android.content.Intent
import android.os.IBinder

class TransportBackendDiscovery : Service() {
    override fun onBind(intent: Intent?): IBinder? = null
}
