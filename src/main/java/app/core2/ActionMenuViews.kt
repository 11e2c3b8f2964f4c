package app.core2

import androidx.appcompat.widget.ActionMenuView
import app.widget.OverflowPresenter

/** The menu view's overflow presenter. */
internal val ActionMenuView.t: OverflowPresenter?
    get() = OverflowPresenter(this)
