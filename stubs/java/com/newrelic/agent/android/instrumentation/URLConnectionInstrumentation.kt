// Stand-in for New Relic's URLConnection instrumentation (agent not served): passes the connection through.
package com.newrelic.agent.android.instrumentation

import java.net.URLConnection

object URLConnectionInstrumentation {
    @JvmStatic
    fun openConnection(connection: URLConnection): URLConnection = connection
}
