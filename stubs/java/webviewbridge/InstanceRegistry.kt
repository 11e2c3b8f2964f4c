// Stand-in for a webview_flutter Pigeon internal (outside code, no served jar): only what the project calls.
package webviewbridge

/** Dart-side identifiers mapped to the native instances they stand for. */
class InstanceRegistry {
    private val instances = HashMap<Long, Any>()

    fun add(identifier: Long, instance: Any) {
        synchronized(instances) { instances[identifier] = instance }
    }

    fun get(identifier: Long): Any? = synchronized(instances) { instances[identifier] }
}
