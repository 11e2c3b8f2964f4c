// Stand-in for an outside library's bridge object (fragment): a WorkManager launcher's stopWork, and the plugin channel held by FlutterFire's database plugin.
package workimpl

import work.StartStopToken

open class ServiceBridge(@JvmField val target: Any?) {
    @JvmField val stopped: MutableList<StartStopToken> = java.util.Collections.synchronizedList(ArrayList())

    open fun stopWork(token: StartStopToken, reason: Int) {
        stopped.add(token)
    }
}
