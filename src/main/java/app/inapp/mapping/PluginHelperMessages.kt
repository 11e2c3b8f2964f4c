/*
 * Supplies fixed log texts for the plugin helper as lazy string producers. Each instance holds one
 * index and returns that index's text when invoked. The companion builds one shared instance for
 * each index from 0 to 29. Callers pass these instances to a logger as the message argument, so a
 * string is only produced when the logger invokes the supplier. Indices 0 to 28 map to helper
 * messages, and index 29 falls through to the default branch.
 */
package app.inapp.mapping

/**
 * Log message suppliers of the plugin helper, one per index.
 */
internal class PluginHelperMessages private constructor(private val index: Int) : Function0<String> {

    /**
     * Looks the text up by the stored index, so an instance always returns the same string.
     * Several indices return identical text, for example 0 and 1, or 3 and 4, so the supplier used
     * tells call sites apart, not the wording. Any index outside 0..28 gets the default branch,
     * and that includes 29. That branch names the initializer's configureBasePlugin step rather
     * than a helper method.
     */
    override fun invoke(): String = when(index) {
        0 -> "MoEPluginBase_4.2.1__PluginHelper setAlias() : "
        1 -> "MoEPluginBase_4.2.1__PluginHelper setAlias() : "
        2 -> "MoEPluginBase_4.2.1__PluginHelper setAppContext() : Context payload is empty"
        3 -> "MoEPluginBase_4.2.1__PluginHelper setAppContext() : "
        4 -> "MoEPluginBase_4.2.1__PluginHelper setAppContext() : "
        5 -> "MoEPluginBase_4.2.1__PluginHelper setAppStatus() : App Status payload is empty."
        6 -> "MoEPluginBase_4.2.1__PluginHelper setAppStatus() : "
        7 -> "MoEPluginBase_4.2.1__PluginHelper setAppStatus() : "
        8 -> "MoEPluginBase_4.2.1__PluginHelper setUpNotificationChannels() : "
        9 -> "MoEPluginBase_4.2.1__PluginHelper setUserAttribute() : User attributes payload empty."
        10 -> "MoEPluginBase_4.2.1__PluginHelper setUserAttribute() : "
        11 -> "MoEPluginBase_4.2.1__PluginHelper setUserAttribute() : "
        12 -> "MoEPluginBase_4.2.1__PluginHelper showInApp(): Payload is blank."
        13 -> "MoEPluginBase_4.2.1__PluginHelper showInApp() : "
        14 -> "MoEPluginBase_4.2.1__PluginHelper showInApp() Will try to show in-app"
        15 -> "MoEPluginBase_4.2.1__PluginHelper showInApp() : "
        16 -> "MoEPluginBase_4.2.1__PluginHelper showNudge() : Payload can't be empty"
        17 -> "MoEPluginBase_4.2.1__PluginHelper showNudge(): "
        18 -> "MoEPluginBase_4.2.1__PluginHelper showNudge(): "
        19 -> "MoEPluginBase_4.2.1__PluginHelper storeFeatureStatus() : Payload empty"
        20 -> "MoEPluginBase_4.2.1__PluginHelper storeFeatureStatus() : "
        21 -> "MoEPluginBase_4.2.1__PluginHelper storeFeatureStatus() : "
        22 -> "MoEPluginBase_4.2.1__PluginHelper eventFromString() : Event payload is empty"
        23 -> "MoEPluginBase_4.2.1__PluginHelper trackEvent() : "
        24 -> "MoEPluginBase_4.2.1__PluginHelper trackEvent() : "
        25 -> "MoEPluginBase_4.2.1__PluginHelper updatePushPermissionRequestCount() : Payload is empty cannot process push permission count."
        26 -> "MoEPluginBase_4.2.1__PluginHelper updatePushPermissionRequestCount() : "
        27 -> "MoEPluginBase_4.2.1__PluginHelper updatePushPermissionRequestCount() : Count Cannot be less than 0"
        28 -> "MoEPluginBase_4.2.1__PluginHelper updatePushPermissionRequestCount() : "
        else -> "MoEPluginBase_4.2.1_PluginInitializer configureBasePlugin() : "
    }

    /**
     * Each instance is built once, when the companion is first used, and is reused afterwards. The
     * constructor is private, so code outside this class can only use these thirty values.
     */
    companion object {
        val message0 = PluginHelperMessages(0)
        val message1 = PluginHelperMessages(1)
        val message2 = PluginHelperMessages(2)
        val message3 = PluginHelperMessages(3)
        val message4 = PluginHelperMessages(4)
        val message5 = PluginHelperMessages(5)
        val message6 = PluginHelperMessages(6)
        val message7 = PluginHelperMessages(7)
        val message8 = PluginHelperMessages(8)
        val message9 = PluginHelperMessages(9)
        val message10 = PluginHelperMessages(10)
        val message11 = PluginHelperMessages(11)
        val message12 = PluginHelperMessages(12)
        val message13 = PluginHelperMessages(13)
        val message14 = PluginHelperMessages(14)
        val message15 = PluginHelperMessages(15)
        val message16 = PluginHelperMessages(16)
        val message17 = PluginHelperMessages(17)
        val message18 = PluginHelperMessages(18)
        val message19 = PluginHelperMessages(19)
        val message20 = PluginHelperMessages(20)
        val message21 = PluginHelperMessages(21)
        val message22 = PluginHelperMessages(22)
        val message23 = PluginHelperMessages(23)
        val message24 = PluginHelperMessages(24)
        val message25 = PluginHelperMessages(25)
        val message26 = PluginHelperMessages(26)
        val message27 = PluginHelperMessages(27)
        val message28 = PluginHelperMessages(28)
        /**
         * message29 returns the default text, and registerListeners in the setup code logs it when
         * it starts.
         */
        val message29 = PluginHelperMessages(29)
    }
}
