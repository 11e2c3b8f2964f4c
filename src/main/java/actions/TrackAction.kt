package actions

import com.moengage.inapp.model.actions.Action
import com.moengage.inapp.model.enums.ActionType

/** Tracks an event (with [attributes]) or a user attribute ([name] = [value]). */
class TrackAction(
    actionType: ActionType,
    val trackType: TrackType,
    val name: String,
    val value: Any?,
    val attributes: MutableMap<String, Any>
) : Action(actionType) {
    override fun toString(): String =
        "TrackAction(actionType=$actionType, trackType=$trackType, name=$name, value=$value, attributes=$attributes)"
}
