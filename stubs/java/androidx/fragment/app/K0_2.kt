// Stand-in for AndroidX Fragment's operation of a special-effects controller (obfuscated name):
// the fragment it is about. The fragment type opens the enter-transition callback, which the
// library keeps package-private, to the callers of this fragment.
package androidx.fragment.app

import androidx.core.app.SharedElementCallback

class K0_2(@JvmField val c: OperationFragment) {
    open class OperationFragment : Fragment() {
        public override fun getEnterTransitionCallback(): SharedElementCallback? = super.getEnterTransitionCallback()
    }
}
