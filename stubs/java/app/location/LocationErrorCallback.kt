// Stand-in for the Flutter location plugin's error callback (a Flutter plugin, not served by Maven
// Central).
package app.location

interface LocationErrorCallback {
    fun onError(error: LocationErrorCode)
}
