/*
 * Supplies fixed log texts as function objects that build their string only when invoked, so they
 * can be passed where a message lambda is expected. Each instance holds one index, and invoke maps
 * it to a text. The companion keeps one shared instance for each index from 0 to 29. Index 5
 * appends EligibilityChecker.clearingMessage, and any index outside 0..28 prints the current
 * activity; both are read at call time.
 */
package app.handlers

/**
 * Implements () -> String, so an instance can be called like a lambda; its text depends only on
 * index.
 */
internal class DeliveryLogMessage(
    private val index: Int
) : () -> String {
    constructor(owner: Any, index: Int) : this(index)

    /**
     * The text is rebuilt on every call. Example: index 29, held by currentInAppStateLog, matches
     * no listed branch and prints whatever EligibilityChecker.currentActivity() returns at that
     * moment, so two calls can give different text.
     */
    override operator fun invoke(): String {
        return when (index) {
            0 -> "InApp_8.7.1_DeliveryLogger logDeliveryFailureOnExceptionIfRequired() : "
            1 -> "InApp_8.7.1_DeliveryLogger logDeliveryFailureOnExceptionIfRequired() : Activity is null.  "
            2 -> "startNewSession() : "
            3 -> "InApp_8.7.1_InAppModuleManager addInAppToViewHierarchy(): "
            4 -> "InApp_8.7.1_InAppModuleManager clearIsShowInAppCalledForInstanceCache() : "
            5 -> "InApp_8.7.1_InAppModuleManager clearIsShowInAppCalledForInstanceCache() : clearing.. ${EligibilityChecker.clearingMessage}"
            6 -> "InApp_8.7.1_InAppModuleManager initialiseModule() : Will initialise module if needed."
            7 -> "InApp_8.7.1_InAppModuleManager initialiseModule() : Initialising InApp module"
            8 -> "InApp_8.7.1_InAppModuleManager onAppBackground() : "
            9 -> "InApp_8.7.1_InAppModuleManager resetShowInAppShowState() : Resetting show state."
            10 -> "InApp_8.7.1_InAppModuleManager resetShowInAppShowState(): "
            11 -> "InApp_8.7.1_InAppModuleManager unRegisterActivity() : setting null"
            12 -> "InApp_8.7.1_InAppModuleManager unRegisterActivity() : "
            13 -> "shownInApp(): "
            14 -> "InApp_8.7.1_Utils getTestInAppCampaign() :"
            15 -> "InApp_8.7.1_Utils updateTestInAppCampaignIfExists() : Test Campaign not found in Meta Response"
            16 -> "InApp_8.7.1_Utils getTestInAppMeta() :"
            17 -> "InApp_8.7.1_Utils hasGifSupport() Glide library not found"
            18 -> "InApp_8.7.1_Utils isCampaignEligibleForDisplay() : Cannot show in-app, conditions don't satisfy."
            19 -> "InApp_8.7.1_Utils isCampaignValidInContext() : campaign context is empty"
            20 -> "InApp_8.7.1_Utils isCampaignValidInContext() : invalid campaign context"
            21 -> "InApp_8.7.1_Utils isCampaignValidInContext() : campaign context is valid"
            22 -> "InApp_8.7.1_Utils isCampaignValidInContext() : "
            23 -> "InApp_8.7.1_Utils isModuleEnabled() : InApp Module is disabled. Cannot show in-app."
            24 -> "InApp_8.7.1_Utils loadGifOnMainThread() : loading GIF"
            25 -> "InApp_8.7.1_Utils loadImage () : completed"
            26 -> "InApp_8.7.1_Utils loadImage () : "
            27 -> "InApp_8.7.1_Utils loadImage () : src is Bitmap"
            28 -> "InApp_8.7.1_Utils loadImage () : src is Gif"
            else -> "InApp_8.7.1_Utils logCurrentInAppState() : Current Activity: ${EligibilityChecker.currentActivity()}"
        }
    }

    companion object {
        @JvmField val currentInAppStateLog = DeliveryLogMessage(29)
        @JvmField val loadGifLog = DeliveryLogMessage(24)
        @JvmField val loadImageGifLog = DeliveryLogMessage(28)
        @JvmField val loadImageBitmapLog = DeliveryLogMessage(27)
        @JvmField val loadImageLog = DeliveryLogMessage(26)
        @JvmField val loadImageCompletedLog = DeliveryLogMessage(25)
        @JvmField val moduleDisabledLog = DeliveryLogMessage(23)
        @JvmField val campaignContextCheckLog = DeliveryLogMessage(22)
        @JvmField val campaignContextValidLog = DeliveryLogMessage(21)
        @JvmField val campaignContextInvalidLog = DeliveryLogMessage(20)
        @JvmField val campaignContextEmptyLog = DeliveryLogMessage(19)
        @JvmField val campaignNotEligibleLog = DeliveryLogMessage(18)
        @JvmField val gifSupportMissingLog = DeliveryLogMessage(17)
        @JvmField val getTestMetaLog = DeliveryLogMessage(16)
        @JvmField val updateTestCampaignLog = DeliveryLogMessage(15)
        @JvmField val getTestCampaignLog = DeliveryLogMessage(14)
        @JvmField val shownInAppLog = DeliveryLogMessage(13)
        @JvmField val unRegisterActivityLog = DeliveryLogMessage(12)
        @JvmField val unRegisterActivityNullLog = DeliveryLogMessage(11)
        @JvmField val resetShowStateEmptyLog = DeliveryLogMessage(10)
        @JvmField val resetShowStateLog = DeliveryLogMessage(9)
        @JvmField val onAppBackgroundLog = DeliveryLogMessage(8)
        @JvmField val initialiseModuleLog = DeliveryLogMessage(7)
        @JvmField val initialiseModuleIfNeededLog = DeliveryLogMessage(6)
        @JvmField val clearShowCacheClearingLog = DeliveryLogMessage(5)
        @JvmField val clearShowCacheLog = DeliveryLogMessage(4)
        @JvmField val addInAppToViewHierarchyLog = DeliveryLogMessage(3)
        @JvmField val startNewSessionLog = DeliveryLogMessage(2)
        @JvmField val deliveryFailureNoActivityLog = DeliveryLogMessage(1)
        @JvmField val deliveryFailureLog = DeliveryLogMessage(0)
    }
}
