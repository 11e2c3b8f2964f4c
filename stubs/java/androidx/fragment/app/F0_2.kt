// Stand-in for AndroidX Fragment's transition helper (obfuscated name): j reads a view's bounds on
// screen into a rect.
package androidx.fragment.app

import android.graphics.Rect
import android.view.View

object F0_2 {
    @JvmStatic
    fun j(view: View?, rect: Rect?) {
        if (view == null || rect == null) return
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        rect.set(location[0], location[1], location[0] + view.width, location[1] + view.height)
    }
}
