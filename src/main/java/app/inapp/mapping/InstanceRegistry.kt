package app.inapp.mapping

object InstanceRegistry {
    @JvmField
    val instancesById = linkedMapOf<String, PluginInstance>()

    @JvmField
    val caches = linkedMapOf<String, Any>()

    @JvmField
    val pendingInstances = linkedMapOf<String, PluginInstance>()

    /**
     * Returns the instance for the id, creating and storing it on first use.
     */
    @JvmStatic
    fun getInstance(instanceId: String): PluginInstance =
        instancesById[instanceId] ?: synchronized(this::class.java) {
            // This re-reads inside the lock so that two threads missing the unlocked read cannot
            // store different instances for one id.
            val instance = instancesById[instanceId] ?: PluginInstance()
            instancesById[instanceId] = instance
            instance
        }
}
