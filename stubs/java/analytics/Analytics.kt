// Stand-in for the analytics connector of Firebase (an outside library's fragment): logs an event
// with its origin, name and parameters.
package analytics

import android.os.Bundle

interface Analytics {
    fun log(origin: String, name: String, params: Bundle)
}
