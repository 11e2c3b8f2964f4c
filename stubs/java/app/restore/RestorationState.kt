// Stand-in for Flutter's RestorationChannel state (Flutter's embedding is a host program): only what the project calls.
package app.restore

class RestorationState(@JvmField var waitForRestorationData: Boolean) {
    @JvmField
    var restorationData: Any? = null

    @JvmField
    var pendingResult: ResultReply? = null

    @JvmField
    var engineHasProvidedData = false

    @JvmField
    var frameworkHasRequestedData = false

    companion object {
        @JvmStatic
        fun packageData(data: ByteArray?): Map<String, Any?> = hashMapOf("enabled" to true, "data" to data)
    }
}
