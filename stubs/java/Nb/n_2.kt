// Stand-in for Flutter's FlutterFragment (Flutter's embedding is a host program no registry
// serves): its delegate, the delegate's engine and the engine's navigation channel; only what the
// project calls.
package Nb

import androidx.fragment.app.Fragment

open class n_2 : Fragment() {
    /** The fragment's delegate. */
    @JvmField
    val d = Delegate()

    /** Whether the fragment is still attached when [event] arrives. */
    open fun p(event: String): Boolean = true

    class Delegate {
        /** The attached engine, null before the fragment is attached. */
        @JvmField
        var b: Engine? = null

        /** Checks the delegate is still alive. */
        fun c() {}
    }

    class Engine {
        /** The navigation channel. */
        @JvmField
        val i = NavigationChannel()
    }

    class NavigationChannel {
        /** The channel's method channel. */
        @JvmField
        val b: Any = Wb.r_2()
    }
}
