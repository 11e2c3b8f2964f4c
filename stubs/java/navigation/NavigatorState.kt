// Stand-in for AndroidX Navigation's NavigatorState (navigation 2.4+, not on the class path): the
// entries whose transitions are in progress.
package navigation

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

open class NavigatorState {
    private val inProgress = MutableStateFlow<Set<BackStackEntry>>(emptySet())

    val transitions = Transitions(inProgress)

    class Transitions(val flow: StateFlow<Set<BackStackEntry>>)

    /** Takes the entry out of the transitions in progress. */
    open fun markTransitionComplete(entry: BackStackEntry) {
        inProgress.value = inProgress.value - entry
    }
}
