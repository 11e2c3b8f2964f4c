// Stand-in for a Flutter plugin's instance registry (a host program here).
package pigeon

object PluginRegistry {
    @JvmField val instances: MutableMap<String, Any?> = java.util.concurrent.ConcurrentHashMap()
}
