// Stand-in for Material's BottomSheetDialog EdgeToEdgeCallback (a private class of Material): keeps the sheet,
// the insets and the window it applies to.
package app.sheet

import android.view.View
import android.view.Window
import com.google.android.material.bottomsheet.BottomSheetBehavior
import insets.WindowInsetsInfo

class EdgeCallback(val sheet: View?, val insets: WindowInsetsInfo) : BottomSheetBehavior.BottomSheetCallback() {
    private var window: Window? = null

    fun setWindow(window: Window?) {
        this.window = window
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {}

    override fun onSlide(bottomSheet: View, slideOffset: Float) {}
}
