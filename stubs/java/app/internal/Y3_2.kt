// Stand-in for an obfuscated CameraX internal (CameraX is not served here): only what the project calls. (ImageUtil)
package app.internal

object Y3_2 {
    /** YUV to JPEG is done by the camera device; the host has no encoder for it. */
    @JvmStatic
    @Throws(O.b_2::class)
    fun b(image: G.W_2, cropRect: android.graphics.Rect, quality: Int, rotation: Int): ByteArray =
        throw O.b_2("No YUV to JPEG encoder")
}
