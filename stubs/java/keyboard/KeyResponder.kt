// Stand-in for the Flutter embedding (a host program, not served): only what the project calls.
package keyboard

interface KeyResponder {
    fun handleEvent(keyEvent: android.view.KeyEvent, source: keycallback.KeyHandledCallback)
}
