package app.dispatch

/** One key event handed to several callbacks: how many have yet to report, and whether one handled it. */
class KeyDispatchState(var pending: Int, val dispatcher: Any?, val event: Any?) {
    var handled = false
}
