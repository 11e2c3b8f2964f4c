// Stand-in for the Flutter location plugin's position callback (a Flutter plugin, not served by
// Maven Central).
package app.position

import android.location.Location

interface ResultListener {
    fun onResult(location: Location)
}
