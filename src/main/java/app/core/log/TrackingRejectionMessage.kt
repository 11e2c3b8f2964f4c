/*
 * Builds the shouldTrackEvent rejection line for eventName. Kind 0 reports it blacklisted, and any
 * other kind reports it not whitelisted in gdpr.
 */
package app.core.log

import app.core2.ConfigParcel

class TrackingRejectionMessage(val logger: ConfigParcel, val eventName: String, val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> { "Core_EventHandler shouldTrackEvent(): $eventName event is blacklisted" }
            else -> { "Core_EventHandler shouldTrackEvent(): $eventName is not whitelisted in gdpr" }
        }
    }
}
