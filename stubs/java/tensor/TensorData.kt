// Stand-in for TFLite support's TensorBuffer (outside code, no served jar here): a dynamic tensor of one
// data type over a direct buffer.
package tensor

import org.tensorflow.lite.b_2
import java.nio.ByteBuffer
import java.nio.ByteOrder

class TensorData private constructor(private val dataType: b_2) {
    @JvmField
    var shape: IntArray = IntArray(0)

    @JvmField
    var flatSize: Int = 0

    @JvmField
    var buffer: ByteBuffer = ByteBuffer.allocateDirect(0)

    @JvmField
    val isDynamic: Boolean = true

    fun getDataType(): b_2 = dataType

    fun getTypeSize(): Int = dataType.byteSize

    fun loadArray(src: FloatArray, shape: IntArray) {
        val size = computeFlatSize(shape)
        require(src.size == size) { "The size of the array to be loaded does not match the specified shape." }
        this.shape = shape.clone()
        flatSize = size
        buffer = ByteBuffer.allocateDirect(size * getTypeSize()).order(ByteOrder.nativeOrder())
        for (value in src) {
            when (dataType) {
                b_2.FLOAT32 -> buffer.putFloat(value)
                b_2.UINT8 -> buffer.put(value.toInt().coerceIn(0, 255).toByte())
                b_2.INT32 -> buffer.putInt(value.toInt())
                b_2.INT64 -> buffer.putLong(value.toLong())
            }
        }
        buffer.rewind()
    }

    companion object {
        @JvmStatic
        fun create(dataType: b_2): TensorData = TensorData(dataType)

        @JvmStatic
        fun computeFlatSize(shape: IntArray): Int = shape.fold(1) { acc, d -> acc * d }
    }
}
