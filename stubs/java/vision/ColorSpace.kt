// Stand-in for TFLite support's ColorSpaceType (outside code, no served jar here).
package vision

import android.graphics.Bitmap

enum class ColorSpace {
    RGB,
    GRAYSCALE;

    companion object {
        @JvmStatic
        fun fromBitmapConfig(config: Bitmap.Config?): ColorSpace = when (config) {
            Bitmap.Config.ARGB_8888 -> RGB
            Bitmap.Config.ALPHA_8 -> GRAYSCALE
            else -> throw IllegalArgumentException("Bitmap configuration: $config, is not supported yet.")
        }
    }
}
