// Stand-in for an AndroidX Fragment special-effects callback (obfuscated name), picked by kind: it
// keeps the effect and the container it runs for.
package androidx.fragment.app

import android.view.ViewGroup

class d_2(val kind: Int, val effect: o_2, val container: ViewGroup?) : Runnable {
    override fun run() {}
}
