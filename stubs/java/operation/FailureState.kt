// Stand-in for WorkManager's Operation.State.FAILURE, a fragment of an outside library that the project's InAppActionHandler holds;
// only the members the project calls.
package operation

import shared.State

class FailureState(val throwable: Throwable) : State {
    override fun toString(): String = "FAILURE (${throwable.message})"
}
