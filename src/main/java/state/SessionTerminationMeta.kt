package state

import events.SessionEventType

/**
 * Why a test in-app session ends, with the data of the session that ends.
 */
class SessionTerminationMeta(val eventType: SessionEventType, val campaignData: Any?) {
    override fun toString(): String = "SessionTerminationMeta(eventType=$eventType, campaignData=$campaignData)"
}
