package app.handler

import app.result.ResultHolder
import app.session.SessionAction

/**
 * An event posted to the observers of an instance: a session action (with whether it completes
 * the action) or a user action, with its data.
 */
class HandlerEvent(val action: Any, val isCompleted: Boolean, val result: ResultHolder<*>) {
    constructor(action: HandlerAction, result: ResultHolder<*>) : this(action, true, result)

    val sessionAction: SessionAction? get() = action as? SessionAction

    override fun toString(): String = "HandlerEvent(action=$action, isCompleted=$isCompleted, result=$result)"
}
