package app.widget

import androidx.appcompat.widget.ActionMenuView
import app.menu.OverflowPopup

/** The overflow part of an action menu view. */
class OverflowPresenter(private val menuView: ActionMenuView) {
    val overflowPopup: OverflowPopup? = null

    fun hideOverflow() {
        menuView.hideOverflowMenu()
    }
}
