package plugin

/**
 * The Flutter side's plugin as the SDK sees it: [callback] receives the events to forward.
 */
class FlutterPlugin {
    fun interface EventCallback {
        fun onEvent(eventName: String, payload: String, extras: Any?)
    }

    companion object {
        @JvmStatic
        @Volatile
        var callback: EventCallback? = null
    }
}
