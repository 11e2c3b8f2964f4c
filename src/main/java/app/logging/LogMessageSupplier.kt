/*
 * Supplies fixed log text by numeric id for lazy logging calls. invoke maps the id chosen at
 * construction to a string, or to an empty list for ids 1 and 2. The companion holds one shared
 * instance per id, so callers pass a ready lambda instead of building the text.
 */
package app.logging

class LogMessageSupplier(val messageStringId: Int) : () -> Any {
    override fun invoke(): Any {
        // Ids 0 to 9 have their own entries; id 10 and any other unlisted id fall through to the
        // setupSDKDebuggerLogger text.
        return when (messageStringId) {
            0 -> "Core__LogUtil getSerializedEncodedData():"
            // Ids 1 and 2 return an empty list, which Logger2 casts to its logData list.
            1 -> emptyList<Any>()
            2 -> emptyList<Any>()
            3 -> "Core__RemoteLogManager addRemoteAdaptersIfRequired() : "
            4 -> "Core__RemoteLogManager addRemoteAdaptersIfRequired() : initialising global remote logging"
            5 -> "Core__RemoteLogManager addRemoteAdaptersIfRequired() : adding instance remote log adapters"
            6 -> "Core__RemoteLogManager disableLogger() : disabling remote logging"
            7 -> "Core__RemoteLogManager disableLogger() : logs already disabled"
            8 -> "Core__RemoteLogManager setupLogger() : "
            9 -> "Core__RemoteLogManager setupRemoteConfigLogger() : "
            else -> "Core__RemoteLogManager setupSDKDebuggerLogger() : "
        }
    }
    companion object {
        val serializedDataLog = LogMessageSupplier(0)
        val defaultLogValueOne = LogMessageSupplier(1)
        val defaultLogValueTwo = LogMessageSupplier(2)
        val addRemoteAdaptersLog = LogMessageSupplier(3)
        val initGlobalRemoteLog = LogMessageSupplier(4)
        val addInstanceAdaptersLog = LogMessageSupplier(5)
        val disableRemoteLog = LogMessageSupplier(6)
        val alreadyDisabledLog = LogMessageSupplier(7)
        val setupLoggerLog = LogMessageSupplier(8)
        val setupRemoteConfigLog = LogMessageSupplier(9)
        val setupSdkDebuggerLog = LogMessageSupplier(10)
    }
}
