// Stand-in for a task completion source (outside-library fragment); only what the project calls.
package app.tasks

import app.events.EventPayload

interface TaskCompletion {
    fun deliver(payload: EventPayload)

    fun setResult(result: Any?)

    fun setException(e: Exception)
}
