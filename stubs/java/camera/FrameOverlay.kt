// Stand-in for the ML Kit sample's GraphicOverlay size setter (an outside fragment): the image size and flip.
package camera

open class FrameOverlay {
    @JvmField var imageWidth = 0
    @JvmField var imageHeight = 0
    @JvmField var isImageFlipped = false

    fun a(imageWidth: Int, imageHeight: Int, isFlipped: Boolean) {
        this.imageWidth = imageWidth
        this.imageHeight = imageHeight
        this.isImageFlipped = isFlipped
    }
}
