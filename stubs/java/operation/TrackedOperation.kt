// Stand-in for WorkManager's Operation, a fragment of an outside library that the project's InAppActionHandler holds;
// only the members the project calls.
package operation

import shared.State

interface TrackedOperation {
    companion object {
        @JvmField
        val IN_PROGRESS: State = InProgressState()
    }
}

/** The state of an operation that has not finished. */
class InProgressState : State {
    override fun toString(): String = "IN_PROGRESS"
}
