package app.inapp.model

import app.inapp.model.style.InAppStyle

/**
 * A widget of an in-app (text, button, image ...): its id and its component's style.
 */
class InAppWidget(val id: Int, val component: InAppComponent) {
    override fun toString(): String = "InAppWidget(id=$id)"
}

class InAppComponent(val style: InAppStyle)
