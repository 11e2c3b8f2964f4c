// Stand-in for Flutter's MethodChannel (a host program here): keeps each call made.
package channel

import channels.MethodResult

class PluginChannel(@JvmField val name: String) {
    @JvmField val calls: MutableList<Pair<String, Any?>> = java.util.Collections.synchronizedList(ArrayList())

    fun invokeMethod(method: String, arguments: Any?, callback: MethodResult?) {
        calls.add(method to arguments)
    }
}
