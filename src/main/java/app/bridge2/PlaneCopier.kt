package app.bridge2

import android.media.Image

/**
 * Copies one YUV image plane into an NV21 buffer.
 */
object PlaneCopier {
    /**
     * Writes the plane's samples into [out] from [offset] on, [pixelStride] bytes apart, row by
     * row, scaling the row and column count to the plane's subsampling.
     */
    @JvmStatic
    fun unpackPlane(plane: Image.Plane, width: Int, height: Int, out: ByteArray, offset: Int, pixelStride: Int) {
        val buffer = plane.buffer
        buffer.rewind()
        val numRow = (buffer.limit() + plane.rowStride - 1) / plane.rowStride
        if (numRow == 0) return
        val scaleFactor = height / numRow
        val numCol = width / scaleFactor
        var outputPos = offset
        var rowStart = 0
        for (row in 0 until numRow) {
            var inputPos = rowStart
            for (col in 0 until numCol) {
                out[outputPos] = buffer.get(inputPos)
                outputPos += pixelStride
                inputPos += plane.pixelStride
            }
            rowStart += plane.rowStride
        }
    }
}
