// Stand-in for Flutter's KeyEventChannel.EventResponseHandler (a host program here).
package input

fun interface KeyEventCallback {
    fun onKeyEventHandled(isEventHandled: Boolean)
}
