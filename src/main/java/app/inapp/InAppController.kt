package app.inapp

/** The process-wide in-app controller: its state and the campaign waiting to be shown. */
class InAppController(val kind: Int) {
    @Volatile
    var state: Any? = null

    /** The app contexts the controller currently runs in. */
    val contexts: MutableSet<String> = java.util.concurrent.CopyOnWriteArraySet()

    fun clearShown() {
        app.inapp.tracking.ShownCampaigns.current = null
    }

    companion object {
        @Volatile
        var instance: InAppController? = null
    }
}
