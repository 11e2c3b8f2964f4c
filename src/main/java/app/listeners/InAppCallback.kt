package app.listeners

import app.model.SdkInstanceContext
import com.moengage.inapp.model.SelfHandledCampaignData

/**
 * Receives the self-handled campaigns of an SDK instance, on the main thread.
 */
internal fun interface InAppCallback {
    fun onSelfHandledAvailable(sdkInstance: SdkInstanceContext, campaigns: List<SelfHandledCampaignData>)
}
