/*
 * Maps a case index to a fixed prefix for local repository log lines, built only when invoke runs.
 * Many prefixes end in " : " with nothing after it, so a caller appends its own detail or
 * exception text. Indices 0 to 28 each have their own branch, and every other value falls to the
 * else branch.
 */
package inapp2

/**
 * Supplies local repository log messages, picked by [caseIndex].
 */
internal class LocalRepositoryLogMessage(
    private val repository: InAppStorage,
    private val caseIndex: Int
) : Function0<Any> {
    /**
     * Several indices share the same text, so the index cannot be recovered from the message. 15
     * to 17 are identical, as are 20 and 22, 23 and 24, and 25 and 26. Index 3 and index 4 differ
     * only in the trailing "Clearing Test InApp Data".
     */
    override fun invoke(): Any = when (caseIndex) {
            0 -> "InApp_8.7.1_LocalRepositoryImpl addOrUpdateInApp() : "
            1 -> "InApp_8.7.1_LocalRepositoryImpl addTestInAppEvent(): "
            2 -> "InApp_8.7.1_LocalRepositoryImpl campaignsEligibleForDeletion() : "
            3 -> "InApp_8.7.1_LocalRepositoryImpl clearTestInAppSession(): Clearing Test InApp Data"
            4 -> "InApp_8.7.1_LocalRepositoryImpl clearTestInAppSession(): "
            5 -> "InApp_8.7.1_LocalRepositoryImpl deleteExpiredCampaigns() : "
            6 -> "InApp_8.7.1_LocalRepositoryImpl deleteExpiredCampaignsFromDb() :"
            7 -> "InApp_8.7.1_LocalRepositoryImpl deleteStatById() : "
            8 -> "InApp_8.7.1_LocalRepositoryImpl deleteTestInAppData(): Deleting Test InApp Data"
            9 -> "InApp_8.7.1_LocalRepositoryImpl deleteTestInAppData(): "
            10 -> "InApp_8.7.1_LocalRepositoryImpl deleteInteractionData() : Deleting datapoints"
            11 -> "InApp_8.7.1_LocalRepositoryImpl deleteTestInAppEvents() : Deleting TestInApp Data Point Failed"
            12 -> "InApp_8.7.1_LocalRepositoryImpl deleteInteractionData() : "
            13 -> "InApp_8.7.1_LocalRepositoryImpl getAllCampaignIds() : "
            14 -> "InApp_8.7.1_LocalRepositoryImpl getAllCampaigns() : "
            15 -> "InApp_8.7.1_LocalRepositoryImpl getBatchedData() : "
            // Same text as 15 and 17.
            16 -> "InApp_8.7.1_LocalRepositoryImpl getBatchedData() : "
            17 -> "InApp_8.7.1_LocalRepositoryImpl getBatchedData() : "
            18 -> "InApp_8.7.1_LocalRepositoryImpl getCampaignById() : "
            19 -> "InApp_8.7.1_LocalRepositoryImpl getGeneralCampaigns() : "
            20 -> "InApp_8.7.1_LocalRepositoryImpl selfHandledCampaigns() : "
            21 -> "InApp_8.7.1_LocalRepositoryImpl getPushPermissionRequestCount() : "
            22 -> "InApp_8.7.1_LocalRepositoryImpl selfHandledCampaigns() : "
            23 -> "InApp_8.7.1_LocalRepositoryImpl getStats() : "
            24 -> "InApp_8.7.1_LocalRepositoryImpl getStats() : "
            25 -> "InApp_8.7.1_LocalRepositoryImpl getStoredCampaigns() : "
            26 -> "InApp_8.7.1_LocalRepositoryImpl getStoredCampaigns() : "
            // This message names a batch size of 100 as fixed text; no value is read here.
            27 -> "InApp_8.7.1_LocalRepositoryImpl getTestInAppDataPoints(): Batch Size 100"
            // Catches 29 and every out-of-range index, including negatives. It repeats the
            // getTestInAppDataPoints prefix used at 27, without the batch size.
            28 -> "InApp_8.7.1_LocalRepositoryImpl getDataPoints() : Empty Cursor"
            else -> "InApp_8.7.1_LocalRepositoryImpl getTestInAppDataPoints() : "
        }
}
