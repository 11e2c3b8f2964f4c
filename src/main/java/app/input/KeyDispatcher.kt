package app.input

import android.view.KeyEvent

interface KeyDispatcher {
    fun redispatch(event: KeyEvent)
}
