/*
 * Builds the event handler's tracking log lines on demand, chosen by kind. Only kind 3 reads
 * logger, printing its count as the cache counter. Kind 1 and any kind outside 0 to 4 give bare
 * prefixes.
 */
package app.core.log

import app.core2.ConfigParcel

class TrackEventMessage(val logger: ConfigParcel, val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> { return "Core_EventHandler shouldTrackEvent(): data tracking opted-out" }
            1 -> { return "Core_EventHandler trackEvent(): " }
            2 -> { return "Core_EventHandler trackEvent() : Sdk disabled or Storage and Network calls are disabled" }
            3 -> { val cacheCount = logger.count; return "Core_EventHandler trackEvent() : Cache counter $cacheCount" }
            4 -> { return "Core_EventHandler trackEvent() : Batch count reached will flush events" }
            else -> { return "Core_EventHandler trackEvent() : " }
        }
    }
}
