// Stand-in for Flutter's JNI bridge (a host program): only the call the project makes.
package io.flutter.embedding.engine

class FlutterJNI {
    @Volatile var fontManagerPrefetched = false
        private set

    fun prefetchDefaultFontManager() {
        fontManagerPrefetched = true
    }
}
