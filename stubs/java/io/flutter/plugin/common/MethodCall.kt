// Stand-in for Flutter's MethodCall (Flutter's embedding is a host program no registry serves): a
// method name and its arguments, as a method channel decodes them.
package io.flutter.plugin.common

class MethodCall(@JvmField val method: String, @JvmField val arguments: Any?) {
    /** The argument [key] of a map of arguments; null when absent. */
    @Suppress("UNCHECKED_CAST")
    fun <T> argument(key: String): T? = (arguments as Map<*, *>?)?.get(key) as T?
}
