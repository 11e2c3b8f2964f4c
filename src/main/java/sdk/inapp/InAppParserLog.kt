/*
 * Yields the in-app parser's log texts lazily, chosen only by caseIndex.
 */
package sdk.inapp

import app.logmessages.ParserLogHost
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class InAppParserLog(
    @JvmField val parserLogHost: ParserLogHost,
    @JvmField val caseIndex: Int
) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * Indexes 0 and 1, and every index other than 2, give the same campaignsFromResponse text;
     * only 2 gives the campaignFromResponse one.
     */
    override fun invoke(): Any? = when (caseIndex) {
        0 -> "InApp_8.7.1_Parser campaignsFromResponse() : "
        1 -> "InApp_8.7.1_Parser campaignsFromResponse() : "
        2 -> "InApp_8.7.1_Parser campaignFromResponse() : "
        else -> "InApp_8.7.1_Parser campaignsFromResponse() : "
    }
}
