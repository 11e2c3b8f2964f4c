// Stand-in for an analytics SDK's write of default event parameters (an obfuscated outside
// fragment): stores the event properties in the store.
package signals

import signaldata.Signals
import java.util.concurrent.Callable

class SignalsTask(@JvmField val kind: Int, private val store: SignalStore, private val signals: Signals) : Callable<Void?> {
    override fun call(): Void? {
        store.current = signals
        return null
    }
}
