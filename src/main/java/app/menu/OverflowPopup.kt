package app.menu

import android.widget.PopupWindow

class OverflowPopup(val popup: PopupWindow) {
    fun isShowing(): Boolean = popup.isShowing
}
