package app.inapp.style

/** Size of an image widget in dp. */
class ImageStyle(val width: Double, val height: Double) {
    override fun toString(): String = "ImageStyle(width=$width, height=$height)"
}
