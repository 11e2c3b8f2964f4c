// Stand-in for AppCompat ToolbarActionBar menu callback state, a fragment of an outside library that the project's MultiPurposeHandler holds;
// only the members the project calls.
package appbar

import android.view.Window
import androidx.appcompat.widget.Toolbar

class ToolbarMenuState(val decorToolbar: DecorToolbar, val windowCallback: Window.Callback)

class DecorToolbar(val toolbar: Toolbar)
