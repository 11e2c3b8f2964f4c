package app.flutter

import app.push.PushEvent

/**
 * The plugin side that hands events on to Flutter, attached once the Flutter plugin is ready.
 */
interface SdkInstanceHolder {
    fun emit(event: PushEvent)
}
