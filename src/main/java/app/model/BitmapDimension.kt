package app.model

class BitmapDimension(var width: Int, var height: Int) {
    override fun toString(): String = "BitmapDimension(width=$width, height=$height)"
}
