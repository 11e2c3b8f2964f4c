/*
 * Turns a case index into a fixed log text for migration, app open, test in-app and API calls,
 * evaluated only when invoke runs. The owner argument is taken by the constructor but not stored
 * or read. The index ranges are grouped by area: 0 to 16 cover migration, 17 and 18 app open, 19
 * to 22 test in-app display, and 23 to 28 API calls.
 */
package inapp2

/**
 * Supplies migration, app open, test in-app and API log messages, picked by [caseIndex].
 */
internal class LogMessages(
    private val caseIndex: Int,
    owner: Any?
) : Function0<Any>{
    /**
     * Each table migration from index 5 on uses three steps in order: "will migrate data",
     * "migration completed", then a bare prefix. The attribute cache table (1 to 4) adds a fourth
     * step, "Closing cursor".
     */
    override fun invoke(): Any = when (caseIndex) {
           0 -> "InApp_8.7.1_DatabaseMigrationHelper migrateInAppV3Table() : "
           1 -> "Core_DatabaseMigrationHelper migrateAttributeCacheTable() : will migrate data"
           2 -> "Core_DatabaseMigrationHelper migrateAttributeCacheTable() : migration completed"
           3 -> "Core_DatabaseMigrationHelper migrateAttributeCacheTable() : "
           4 -> "Core_DatabaseMigrationHelper migrateAttributeCacheTable() : Closing cursor"
           5 -> "Core_DatabaseMigrationHelper migrateBatchDataTable() : will migrate data"
           6 -> "Core_DatabaseMigrationHelper migrateBatchDataTable() : migration completed"
           7 -> "Core_DatabaseMigrationHelper migrateBatchDataTable() : "
           8 -> "Core_DatabaseMigrationHelper migrateDataPointsTable() : will migrate data"
           9 -> "Core_DatabaseMigrationHelper migrateDataPointsTable() : migration completed"
           10 -> "Core_DatabaseMigrationHelper migrateDataPointsTable() : "
           11 -> "Core_DatabaseMigrationHelper migrateDeviceAttributesTable() : will migrate data"
           12 -> "Core_DatabaseMigrationHelper migrateDeviceAttributesTable() : migration completed"
           13 -> "Core_DatabaseMigrationHelper migrateDeviceAttributesTable() : "
           14 -> "Core_DatabaseMigrationHelper migrateKeyStoreTable() : will migrate data"
           15 -> "Core_DatabaseMigrationHelper migrateKeyStoreTable() : migration completed"
           16 -> "Core_DatabaseMigrationHelper migrateKeyStoreTable() : "
           17 -> "InApp_8.7.1_AppOpenHandler onAppOpen() : Processing app open"
           18 -> "InApp_8.7.1_AppOpenHandler onAppOpen() : "
           19 -> "InApp_8.7.1_ShowTestInApp show() : processing test in-app"
           20 -> "InApp_8.7.1_ShowTestInApp show() : Empty campaign id. Cannot show test in-app."
           21 -> "InApp_8.7.1_ShowTestInApp show() : Completed showing test-inapp"
           // A bare prefix, like most of the 23 to 28 texts after it.
           22 -> "InApp_8.7.1_ShowTestInApp show() : "
           23 -> "Core_ApiManager authorizeDevice() : "
           24 -> "Core_ApiManager configApi() : "
           25 -> "Core_ApiManager deleteUser() : "
           26 -> "Core_ApiManager deviceAdd() : "
           27 -> "Core_ApiManager fetchAuthorities(): "
           // The else branch repeats this exact text, so index 28, any larger index and any
           // negative index all produce the reportAdd message.
           28 -> "Core_ApiManager reportAdd(): "
           else -> "Core_ApiManager reportAdd(): "
       }
}
