// Stand-in for AndroidX Fragment's DefaultSpecialEffectsController.TransitionEffect (obfuscated
// name; not in fragment 1.3.6): f starts the transition q, then runs the given action.
package androidx.fragment.app

open class o_2(@JvmField val f: Transitions, @JvmField var q: Any?) {
    /** Whether the transition is the entering one, and its shared elements. */
    @JvmField var o: Boolean = false
    @JvmField var n: Any? = null

    interface Transitions {
        fun d(transition: Any, action: Runnable)

        /** Begins a delayed transition on the container. */
        fun e(container: android.view.ViewGroup, transition: Any?) {
            android.transition.TransitionManager.beginDelayedTransition(container, transition as? android.transition.Transition)
        }
    }
}
