// Stand-in for TFLite support's ImageContainer (outside code, no served jar here).
package vision

import android.graphics.Bitmap
import org.tensorflow.lite.b_2
import tensor.TensorData

interface ImageSource {
    fun getTensorBuffer(dataType: b_2): TensorData
    fun getBitmap(): Bitmap
    fun getColorSpaceType(): ColorSpace
}
