package app.actionbar

import android.view.Window
import androidx.appcompat.widget.ActionMenuView

/** An action bar drawn by a toolbar: the window callback menus report to, and the toolbar's menu view. */
class ToolbarMenuHost(val windowCallback: Window.Callback, val decor: Decor) {
    class Decor(val toolbar: Toolbar)
    class Toolbar(val menuView: ActionMenuView?)
}
