/*
 * Mutable holder of a frame's nullable width, height and rotation, filled field by field before
 * FrameMetadata is set from it. equals and hashCode compare all three fields, with two nulls
 * counting as equal.
 */
package app.background

/**
 * FrameMetadataBuilder.
 * Holds the width, height and rotation of a camera frame.
 */
class FrameMetadataBuilder {
    @JvmField
    var width: Int? = null
    @JvmField
    var height: Int? = null
    @JvmField
    var rotation: Int? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FrameMetadataBuilder) return false
        if (this.width != other.width) return false
        if (this.height != other.height) return false
        if (this.rotation != other.rotation) return false
        return true
    }

    override fun hashCode(): Int {
        var result = width?.hashCode() ?: 0
        result = 31 * result + (height?.hashCode() ?: 0)
        result = 31 * result + (rotation?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Builder(width=$width, height=$height, rotation=$rotation)"
    }
}
