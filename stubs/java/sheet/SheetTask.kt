// Stand-in for a side sheet's settle runnable (an outside library's fragment).
package sheet

class SheetTask(@JvmField val behavior: Any, @JvmField var targetState: Int) {
    @JvmField var isPosted = false

    fun continueSettlingToState(state: Int) {
        targetState = state
    }
}
