/*
 * Supplies the initializer's log texts as lazy string producers, with one shared instance for each
 * index from 0 to 4, invoked by the logger only when a message is needed.
 */
package app.inapp.mapping

/**
 * Log message suppliers of the plugin initializer, one per index.
 */
internal class PluginInitializerMessages private constructor(private val index: Int) : Function0<String> {

    /**
     * Index 4, like any unlisted index, returns the default text, which names a bundle-to-JSON
     * utility rather than the initializer.
     */
    override fun invoke(): String = when(index) {
        0 -> "MoEPluginBase_4.2.1_PluginInitializer initialize() : Initializing the SDK."
        1 -> "MoEPluginBase_4.2.1_PluginInitializer initialize()"
        2 -> "MoEPluginBase_4.2.1_PluginInitializer setUpPushEventListeners() : Registering Push Kit Receiver."
        3 -> "MoEPluginBase_4.2.1_PluginInitializer setUpPushEventListeners() : "
        else -> "Utils bundleToJson() : "
    }

    companion object {
        val message0 = PluginInitializerMessages(0)
        val message1 = PluginInitializerMessages(1)
        val message2 = PluginInitializerMessages(2)
        val message3 = PluginInitializerMessages(3)
        val message4 = PluginInitializerMessages(4)
    }
}
