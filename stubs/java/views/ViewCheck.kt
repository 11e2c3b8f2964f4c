// Stand-in for a Guava/media3 internal (renamed; no served jar holds it): only what the project calls.
package views

import android.view.View

fun interface ViewCheck {
    fun isViewFocused(value: View): Boolean
}
