package app.inapp.style

/** Style of an in-app widget: its size in dp. */
open class WidgetStyle(val width: Double, val height: Double) {
    override fun toString(): String = "WidgetStyle(width=$width, height=$height)"
}
