/*
 * Supplies a log message that is built only when invoked, chosen by type. Type 0 covers clearing a
 * nudge from the config cache, type 1 an orientation the campaign does not support, and any other
 * type removing a processing or visible nudge. Types 0 and 1 read only the campaign id, while the
 * last case appends the whole meta in its string form.
 */
package app.handlers

import meta.InAppConfigMeta

internal class ConfigChangeLogLambda2 : Function0<String> {
    private val type: Int
    private val inAppConfigMeta: InAppConfigMeta

    // The handler is not needed by any of the messages.
    constructor(handler: MultiPurposeHandler, inAppConfigMeta: InAppConfigMeta, type: Int) {
        this.type = type
        this.inAppConfigMeta = inAppConfigMeta
    }

    /**
     * dismissCampaignFromActivity uses this constructor, and its fixed type of 2 falls through to
     * the else branch.
     */
    constructor(inAppConfigMeta: InAppConfigMeta) {
        this.type = 2
        this.inAppConfigMeta = inAppConfigMeta
    }

    override fun invoke(): String {
        return buildString {
            when (type) {
                0 -> {
                    append("InApp_8.7.1_ConfigurationChangeHandler clearNudgeInAppConfigCache(): Removing InApp, ")
                    append(inAppConfigMeta.campaignId)
                }
                1 -> {
                    append("InApp_8.7.1_ConfigurationChangeHandler showInAppOnConfigurationChange() : ")
                    append(inAppConfigMeta.campaignId)
                    append(" is not supported in current orientation.")
                }
                else -> {
                    append("InApp_8.7.1_Utils removeProcessingAndVisibleNudgeFromCache() : ")
                    append(inAppConfigMeta)
                }
            }
        }
    }
}
