package app.inapp.model

import app.inapp.model.enums.ViewType
import app.inapp.model.style.InAppStyle
import com.moengage.inapp.model.actions.Action

/**
 * A widget of an in-app (text, button, image ...): its id, what it shows, its component (content
 * and style) and the actions a tap on it runs, in order.
 */
class InAppWidget(val id: Int, val viewType: ViewType, val component: InAppComponent, val actions: List<Action>) {
    override fun toString(): String = "InAppWidget(id=$id, viewType=$viewType, content=${component.content}, actions=$actions)"
}

/** content is the widget's text, or the URL or drawable name of its image or video. */
class InAppComponent(val content: String, val style: InAppStyle)
