/*
 * Supplies constant log texts as a function object chosen by caseIndex, so the string is picked
 * only when a logger calls invoke. The same class serves path marking, evaluation, migration,
 * notifier and config messages; callers pass the index of the text they need.
 */
package app.trigger

internal class MessageLog(private val caseIndex: Int, owner: Any?) : () -> String {
    override fun invoke(): String {
        // Indices 0 to 28 each map to their own text. Any other value, including negatives and
        // numbers above 28, falls to the last branch.
        return when (caseIndex) {
            0 -> "TriggerEvaluator_1.3.2_CampaignPathManager markMatchingPrimaryNodesForEvent() : node matched"
            1 -> "TriggerEvaluator_1.3.2_CampaignPathManager markMatchingSecondaryNodesForEvent() : returning node is empty"
            2 -> "TriggerEvaluator_1.3.2_CampaignPathManager markMatchingSecondaryNodesForEvent() : primary node not marked, checking for other primary node if any"
            3 -> "TriggerEvaluator_1.3.2_CampaignPathManager markMatchingSecondaryNodesForEvent() : calling for next nodes"
            4 -> "TriggerEvaluator_1.3.2_CampaignPathManager markMatchingSecondaryNodesForEvent() : nodes matched"
            5 -> "TriggerEvaluator_1.3.2_CampaignPathManager markMatchingSecondaryNodesForEvent() : calling for next nodes"
            6 -> "TriggerEvaluator_1.3.2_CampaignPathManager resetNonMatchingPrimaryEvent() : node matched"
            7 -> "TriggerEvaluator_1.3.2_Evaluator evaluateCampaign(): campaign expired"
            8 -> "TriggerEvaluator_1.3.2_Evaluator evaluateCampaign(): secondary path expired"
            9 -> "TriggerEvaluator_1.3.2_Evaluator evaluateCampaign(): campaign evaluated with success"
            10 -> "TriggerEvaluator_1.3.2_Evaluator evaluateCampaign(): campaign path not completed"
            11 -> "TriggerEvaluator_1.3.2_DatabaseMigrationHandler migrateTriggeredCampaignPathForModule() : will migrate data"
            12 -> "TriggerEvaluator_1.3.2_DatabaseMigrationHandler migrateTriggeredCampaignPathForModule() : migration completed"
            13 -> "TriggerEvaluator_1.3.2_DatabaseMigrationHandler migrateTriggeredCampaignPathForModule() : "

            // Indices 14 to 24 hold notifier and remote config texts, unrelated to the path
            // marking texts above.
            14 -> "Core_ActionNotifier onEventTracked() : "
            15 -> "Core_ActionNotifier onUserAttributeTracked() : "
            16 -> "Core_StateNotifier addObserver() : "
            17 -> "Core_StateNotifier onLogoutCompleted() : "
            18 -> "Core_StateNotifier onLogoutStarted() : "
            19 -> "Core_StateNotifier onUserDeletion() : "
            20 -> "Core_RemoteConfigHandler syncConfig() :"
            21 -> "Core_RemoteConfigHandler syncConfig() : App id missing cannot make config api call."
            22 -> "Core_RemoteConfigHandler syncConfig() : Will try to Syncing config"
            23 -> "Core_RemoteConfigHandler syncConfig() : SDK Disabled."
            24 -> "Core_RemoteConfigHandler syncConfig() : "

            // From 25 up the texts concern table migration, and 29 and above all share the final
            // migration text.
            25 -> "InApp_8.7.1_DatabaseMigrationHelper migrateInAppStatsTable() : will migrate data"
            26 -> "InApp_8.7.1_DatabaseMigrationHelper migrateInAppStatsTable() : migration completed"
            27 -> "InApp_8.7.1_DatabaseMigrationHelper migrateInAppStatsTable() : "
            28 -> "InApp_8.7.1_DatabaseMigrationHelper migrateInAppV3Table() : will migrate data"
            else -> "InApp_8.7.1_DatabaseMigrationHelper migrateInAppV3Table() : migration completed"
        }
    }
}
