// Stand-in for WorkManager's Operation.State.SUCCESS, a fragment of an outside library that the project's InAppActionHandler holds;
// only the members the project calls.
package operation

import shared.State

class SuccessState : State {
    override fun toString(): String = "SUCCESS"
}
