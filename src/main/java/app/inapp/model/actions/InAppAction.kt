package app.inapp.model.actions

/**
 * A click action of an in-app widget; content is the text the user entered, handed on with the
 * action.
 */
open class InAppAction(val actionType: String) {
    var content: String? = null
}
