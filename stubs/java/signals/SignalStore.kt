// Stand-in for an analytics SDK's default event parameters store (an obfuscated outside
// fragment): the executor its writes run on and the parameters set.
package signals

import signaldata.Signals
import java.util.concurrent.Executor
import java.util.concurrent.Executors

class SignalStore {
    @JvmField val executor: Executor = Executors.newSingleThreadExecutor()
    @Volatile @JvmField var current: Signals? = null
}
