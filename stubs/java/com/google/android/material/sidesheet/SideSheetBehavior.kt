// Stand-in for Material's SideSheetBehavior (Material 1.8+, not in the served 1.4.0), with the
// obfuscated members the project calls: i the drag helper, h the state, w() sets the state.
package com.google.android.material.sidesheet

import android.view.View

class SideSheetBehavior<V : View> {
    /** The drag helper; f() continues a settle and tells whether it is still moving. */
    class DragHelper(private val settle: () -> Boolean) {
        fun f(): Boolean = settle()
    }

    @JvmField var i: DragHelper? = null
    @JvmField var h: Int = 5

    fun w(state: Int) {
        h = state
    }
}
