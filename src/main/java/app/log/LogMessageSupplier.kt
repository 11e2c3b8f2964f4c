/*
 * Maps an integer id to one fixed log message. Because it implements the () -> String function
 * type, it can be passed anywhere a message lambda is expected. The owner argument is accepted but
 * never stored.
 */
package app.log

/**
 * Supplies a fixed log message chosen by [messageId].
 */
internal class LogMessageSupplier(
    private val messageId: Int,
    @Suppress("UNUSED_PARAMETER") owner: Any?
) : () -> String {

    /**
     * No string is built until invoke runs. Ids 0 through 28 each select their own message, and
     * every other value, including negatives and anything above 28, falls to the else branch.
     */
    override fun invoke(): String {
        return when (messageId) {
            // Several messages end in " : " with nothing after it, as at ids 0, 4, 9, 14, 17, 18,
            // 23 and 24 through 28.
            0 -> {
                "PushBase_8.3.2_MoEPushHelper isFromMoEngagePlatform() : "
            }
            1 -> {
                "PushBase_8.3.2_MoEPushHelper registerMessageListener() : Instance not initialised, cannot process further"
            }

            2 -> "PushBase_8.3.2_ActionHandler copyAction() : Not a copy action"

            3 -> "PushBase_8.3.2_ActionHandler onActionPerformed() : Did not find a suitable action"

            4 -> "PushBase_8.3.2_ActionHandler onActionPerformed() : "

            // Ids 5 through 11 share one prefix and cover setAlias and setUniqueId; ids 7 and 11
            // name the same four supported data types.
            5 -> "Core_UserAttributeHandler setAlias()"

            6 -> "Core_UserAttributeHandler setAlias() : Data tracking is disabled"

            7 -> "Core_UserAttributeHandler setAlias() : Not a supported Datatype. Supported Data-types: String, Int, Long, Double."

            8 -> "Core_UserAttributeHandler setAlias() current unique id same as same existing no need to update"

            9 -> "Core_UserAttributeHandler setAlias() : "

            10 -> "Core_UserAttributeHandler setUniqueId()"

            11 -> "Core_UserAttributeHandler setUniqueId() : Not a supported Datatype. Supported Data-types: String, Int, Long, Double."

            // Ids 12 to 17 form two groups of three, one for each migrate method, in the order
            // starting, completed, then the bare prefix.
            12 -> "PushBase_8.3.2_DatabaseMigrationHelper migrateCampaignListTable() : will migrate data"

            13 -> "PushBase_8.3.2_DatabaseMigrationHelper migrateCampaignListTable() : migration completed"

            14 -> "PushBase_8.3.2_DatabaseMigrationHelper migrateCampaignListTable() : "

            15 -> "PushBase_8.3.2_DatabaseMigrationHelper migratePushRepostCampaignsTable() : will migrate data"

            16 -> "PushBase_8.3.2_DatabaseMigrationHelper migratePushRepostCampaignsTable() : migration completed"

            17 -> "PushBase_8.3.2_DatabaseMigrationHelper migratePushRepostCampaignsTable() : "

            18 -> "PushBase_8.3.2_MarshallingHelper jsonToBundle() : "

            19 -> "Core_EnvironmentHandler setupEnvironment() : No environment saved, will not switch"

            20 -> "Core_EnvironmentHandler setupEnvironment() : environment has not switched."

            21 -> "Core_EnvironmentHandler setupEnvironment() : Environment switched, clearing data."

            22 -> "Core_EnvironmentHandler setupEnvironment() : data cleared."

            23 -> "Core_EnvironmentHandler setupEnvironment() : "

            24 -> "PushBase_8.3.2_PushMessageListener onNotificationClick() : "

            // Ids 25 to 28 and the else branch share one prefix, so an unknown id still returns a
            // message from that group instead of failing.
            25 -> "InApp_8.7.1_HtmlJavaScriptInterface call() : "

            26 -> "InApp_8.7.1_HtmlJavaScriptInterface copyText() : "

            27 -> "InApp_8.7.1_HtmlJavaScriptInterface customAction() : "

            28 -> "InApp_8.7.1_HtmlJavaScriptInterface dismissMessage() : "

            else -> "InApp_8.7.1_HtmlJavaScriptInterface navigateToNotificationSettings() : "
        }
    }
}
