package app.background

/**
 * Width, height and rotation of a camera frame, as read from a [FrameMetadataBuilder].
 */
class FrameMetadata(kind: Int) {
    @JvmField
    var width = 0

    @JvmField
    var height = 0

    @JvmField
    var rotation = 0
}
