/*
 * Supplies fixed log texts for the core SDK as lazily evaluated () -> String values, chosen by an
 * integer index. Each object holds only its index, and invoke maps that index to a string, so the
 * text is built only when a logger calls it. Six indexes have shared companion instances; the
 * others are reached by constructing with a number, as SdkInstanceManager does with 23. Indexes 3
 * and 4 read SdkInstanceManager's instances and defaultInstance when invoke runs, so they report
 * the state at logging time, not at construction.
 */
package sdk.core.internal

internal class CoreLogMessage(private val messageIndex: Int) : () -> String {

    companion object {
        /**
         * Shared instances for indexes 0 to 5; each keeps no state besides its index, so one
         * object per index is enough.
         */
        val uniqueIdEmptyMessage = CoreLogMessage(0)
        val storageDisabledMessage = CoreLogMessage(1)
        val couponDialogMessage = CoreLogMessage(2)
        val instanceCountMessage = CoreLogMessage(3)
        val defaultInstanceStatusMessage = CoreLogMessage(4)
        val instanceMaxLimitMessage = CoreLogMessage(5)
    }

    override fun invoke(): String {
        // Any index outside 0 to 25, including a negative one, falls to the else branch. Some
        // indexes share identical text, such as 6 and 7, 8 and 9, and 15 and 18, so the log line
        // alone does not reveal which index of such a pair was used.
        return when (messageIndex) {
            0 -> "Unique Id cannot be empty. Not Accepted"
            1 -> "Core_CoreInternalHelper isStorageAndAPICallEnabled(): Storage and network calls are disabled."
            2 -> "Core_CouponCodeHandler showDialogIfRequired() : "
            // Reads the map size when invoke runs; no lock is taken here.
            3 -> "Core_SdkInstanceManager addInstanceIfPossible() Current Instance Count: ${SdkInstanceManager.instances.size}"
            4 -> "Core_SdkInstanceManager addInstanceIfPossible() Is default instance initialised? ${SdkInstanceManager.defaultInstance != null}"
            5 -> "Core_SdkInstanceManager addInstanceIfPossible() Ignoring instance max limit reached."
            6 -> "Core_ComplianceHelper disableDataTracking() : "
            7 -> "Core_ComplianceHelper disableDataTracking() : "
            8 -> "Core_ComplianceHelper enableDataTracking() : "
            9 -> "Core_ComplianceHelper enableDataTracking() : "
            10 -> "Core_CoreController deleteUser() : "
            11 -> "Core_CoreController logoutUser() : "
            12 -> "Core_CoreController registerActivityLifecycle() : "
            13 -> "Core_CoreController registerActivityLifecycle() : Observer registered"
            14 -> "Core_CoreController registerActivityLifecycle() : Registering observer."
            15 -> "Core_CoreController registerProcessLifecycleObserver() : "
            16 -> "Core_CoreController registerProcessLifecycleObserver() : Observer already registered."
            17 -> "Core_CoreController registerProcessLifecycleObserver() : Moving to main thread to register."
            18 -> "Core_CoreController registerProcessLifecycleObserver() : "
            19 -> "Core_CoreController setAlias() : "
            20 -> "Core_CoreController setUniqueId() : "
            21 -> "Core_CoreController setUserAttribute() : "
            22 -> "Core_CoreController trackAppStatus() : "
            23 -> "Core_SdkInstanceManager addInstanceIfPossible() Is incoming instance default? true"
            24 -> "Core_UserIdentificationHandler handleUserIdentified() : "
            25 -> "Core_UserIdentificationHandler deleteUser(): SDK is disabled / User Not Registered"
            else -> "Core_UserIdentificationHandler onUserIdentified() : "
        }
    }
}
