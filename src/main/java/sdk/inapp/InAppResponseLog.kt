/*
 * Produces lazy log texts for the in-app response parser and API manager, picked by caseIndex.
 * UriQueryAppender builds a fresh instance for each of its log calls, while the two parser texts
 * are shared through ready-made instances.
 */
package sdk.inapp

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class InAppResponseParserLog(arity: Int, @JvmField val caseIndex: Int) : Lambda<Any?>(arity), Function0<Any?> {

    // The appender is not kept; only the case index is used.
    constructor(queryAppender: UriQueryAppender, caseIndex: Int) : this(0, caseIndex)

    /**
     * Indexes 0 to 7 map one to one; 8 and any other index give the uploadTestInAppEvents failure
     * text.
     */
    override fun invoke(): Any = when (caseIndex) {
        0 -> "InApp_8.7.1_ResponseParser actionFromJson() : "
        1 -> "InApp_8.7.1_ResponseParser htmlMetaFromJson() "
        2 -> "InApp_8.7.1_ApiManager fetchCampaignMeta() : "
        3 -> "InApp_8.7.1_ApiManager fetchCampaignPayload() : "
        4 -> "InApp_8.7.1_ApiManager fetchCampaignsPayload() : "
        5 -> "InApp_8.7.1_ApiManager fetchTestCampaign() : "
        6 -> "InApp_8.7.1_ApiManager uploadStats() : "
        7 -> "InApp_8.7.1_ApiManager uploadTestInAppEvents(): Uploading Test InApp Events"
        else -> "InApp_8.7.1_ApiManager uploadTestInAppEvents() : "
    }

    /**
     * Cases 0 and 1 reuse these single objects instead of allocating one per log call.
     */
    companion object {
        @JvmField
        val ACTION_FROM_JSON_LOG = InAppResponseParserLog(0, 0)

        @JvmField
        val HTML_META_FROM_JSON_LOG = InAppResponseParserLog(0, 1)
    }
}
