/*
 * Supplies fixed in-app log messages picked by an integer index, built only when invoked; the
 * companion holds ready-made instances for the first six indices.
 */
package app.handlers

import inapp.core.InAppViewRegistry

internal class MessageLambda(private val index:Int):Function0<String> {

    /**
     * The second argument is not stored, so the message depends on the index alone.
     */
    constructor(index: Int, owner: Any?) : this(index)

    /**
     * These shared instances can be passed wherever a message supplier is needed without
     * allocating a new lambda per log call; indices 6 and up are built with a constructor.
     */
    companion object {
        val selfHandledListenerNull = MessageLambda(0)
        val selfHandledPayloadNull = MessageLambda(1)
        val selfHandledCampaignsListenerNull = MessageLambda(2)
        val selfHandledCampaignsLog = MessageLambda(3)
        val removeVisibleNudgeLog = MessageLambda(4)
        val removeNudgeLog = MessageLambda(5)
    }

    override fun invoke(): String {
        // Several indices return identical text (6 and 7, 16 and 17, 26 and 27, and 28 together
        // with any index outside 0 to 28), so the logged line alone does not reveal which index
        // produced it.
        return when(index){
            0 -> "InApp_8.7.1_Utils onSelfHandledAvailable() : Listener is null, cannot pass callback"
            1 -> "InApp_8.7.1_Utils onSelfHandledAvailable() : Payload is null"
            2 -> "InApp_8.7.1_Utils onSelfHandledCampaignsAvailable() : Listener is null, cannot pass callback"
            3 -> "InApp_8.7.1_Utils onSelfHandledCampaignsAvailable(): "
            4 -> "InApp_8.7.1_Utils removeProcessingAndVisibleNudgeFromCache() : "
            5 -> "InApp_8.7.1_Utils removeProcessingNudgeFromCache() : "
            6 -> "InApp_8.7.1_ActionHandler conditionAction() : "
            7 -> "InApp_8.7.1_ActionHandler conditionAction() : "
            8 -> "InApp_8.7.1_ActionHandler onActionPerformed() : "
            9 -> "InApp_8.7.1_ConfigurationChangeHandler clearNudgeInAppConfigCache():"
            10 -> "InApp_8.7.1_ConfigurationChangeHandler saveLastInAppShownData() : resetting"
            // Index 11 reads InAppViewRegistry.currentCampaign when the message is produced, so it
            // shows the campaign current at logging time, not at construction.
            11 -> "InApp_8.7.1_ConfigurationChangeHandler showInAppOnConfigurationChange() : Will try to show in-app, ${InAppViewRegistry.currentCampaign}"
            12 -> "InApp_8.7.1_ConfigurationChangeHandler showInAppOnConfigurationChange() : "
            13 -> "InApp_8.7.1_DeliveryLogger uploadStats() : "
            // Indices 14 and 15 differ only in the Evaluator method they name.
            14 -> "InApp_8.7.1_Evaluator getAllEligibleCampaignsFromList() : Activity name is null cannot process campaigns"
            15 -> "InApp_8.7.1_Evaluator getEligibleCampaignFromList() : Activity name is null cannot process campaigns"
            16 -> "InApp_8.7.1_InAppController clearData() : "
            17 -> "InApp_8.7.1_InAppController clearData() : "
            18 -> "InApp_8.7.1_InAppController initialise() : Initialising Controller for instance"
            19 -> "InApp_8.7.1_InAppController onAppBackground() : "
            20 -> "InApp_8.7.1_InAppController onAppBackground() : Instance no longer initialised, will not sync data."
            21 -> "InApp_8.7.1_InAppController onAppClose() : "
            22 -> "InApp_8.7.1_InAppController onAppOpen() : "
            23 -> "InApp_8.7.1_InAppController onLogout() : "
            24 -> "InApp_8.7.1_InAppController onLogoutComplete() : "
            25 -> "InApp_8.7.1_InAppController selfHandledShown() : "
            26 -> "InApp_8.7.1_InAppController showInAppFromPush() : "
            27 -> "InApp_8.7.1_InAppController showInAppFromPush() : "
            28 -> "InApp_8.7.1_InAppController syncAndResetData() : "
            else -> "InApp_8.7.1_InAppController syncAndResetData() : "
        }
    }
}
