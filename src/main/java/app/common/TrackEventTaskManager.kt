package app.common

import android.content.Context
import app.model.Event
import app.model.SdkInstanceContext
import app.properties.CacheHolder
import utils.trackEvent

/**
 * The TRACK_EVENT job: kind 18 tracks [eventName] with [properties] for [sdkInstance].
 */
class TrackEventTaskManager(
    val kind: Int,
    val sdkInstance: SdkInstanceContext,
    val context: Context,
    val eventName: String,
    val properties: CacheHolder
) : Runnable {
    override fun run() {
        when (kind) {
            18 -> context.trackEvent(Event(eventName, properties.toJson()), sdkInstance)
            else -> {}
        }
    }
}
