// Stand-in for Flutter's FlutterFragment (Flutter's embedding is a host program no registry
// serves): its delegate and the delegate's engine; only what the project calls.
package Nb

import androidx.fragment.app.Fragment
import io.flutter.embedding.engine.FlutterEngine

open class n_2 : Fragment() {
    /** The fragment's delegate. */
    @JvmField
    val d = Delegate()

    /** Whether the fragment is still attached when [event] arrives. */
    open fun p(event: String): Boolean = true

    class Delegate {
        /** The attached engine, null before the fragment is attached. */
        @JvmField
        var b: FlutterEngine? = null

        /** Checks the delegate is still alive. */
        fun c() {}
    }
}
