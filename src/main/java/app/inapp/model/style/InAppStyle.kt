package app.inapp.model.style

import app.model.Margin
import app.model.Padding

/**
 * Size (percent of the parent; height -2 for wrap content), margin and padding of an in-app
 * widget or container.
 */
open class InAppStyle(val height: Double, val width: Double, val margin: Margin, val padding: Padding)
