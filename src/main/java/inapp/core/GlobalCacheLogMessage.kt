/*
 * Turns an index into a fixed log text only when invoked; the companion keeps ready-made instances
 * for indices 0 to 2, which InAppViewRegistry hands to the logger on each call.
 */
package inapp.core

// Log message chosen by index; shared by the global cache, file manager and repository.
class GlobalCacheLogMessage(private val index: Int) : Function0<String> {
    /**
     * Indices 3 to 5 each select their own text; 6 and every other value, negatives included, give
     * the syncAndResetData text.
     */
    override fun invoke(): String = when (this.index) {
        0 -> "InApp_8.7.1_InAppGlobalCache cacheVisibleCampaignViewInRequired() : "
        1 -> "InApp_8.7.1_InAppGlobalCache cacheVisibleCampaignViewInRequired() : platform type is not tv"
        2 -> "InApp_8.7.1_InAppGlobalCache getAllVisibleInAppForInstance() : "
        3 -> "InApp_8.7.1_InAppFileManager downloadAndSaveFiles() : "
        4 -> "InApp_8.7.1_InAppFileManager  downloadAndSaveHtmlAssets() : "
        5 -> "InApp_8.7.1_InAppRepository onLogout() : "
        else -> "InApp_8.7.1_InAppRepository syncAndResetData() : "
    }

    /**
     * Each instance holds only a fixed index, so one object can serve every caller without being
     * rebuilt.
     */
    companion object {
        /**
         * Index 0 is logged on entry to storeCampaignView, before the platform check decides
         * anything.
         */
        val visibleViewNotRequired: GlobalCacheLogMessage = GlobalCacheLogMessage(0)

        val visibleViewPlatformNotTv: GlobalCacheLogMessage = GlobalCacheLogMessage(1)

        val visibleInAppsForInstance: GlobalCacheLogMessage = GlobalCacheLogMessage(2)
    }
}
