package app.handlers

import com.moengage.inapp.model.SelfHandledCampaignData

internal class SelfHandledDataLogLambda(private val data: SelfHandledCampaignData?) : () -> String {
    override fun invoke(): String = "InApp_8.7.1_Utils onSelfHandledAvailable() : $data"
}
