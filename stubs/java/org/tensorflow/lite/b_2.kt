// Stand-in for TFLite's DataType (obfuscated name; TFLite is not in the build).
package org.tensorflow.lite

enum class b_2(val byteSize: Int) {
    FLOAT32(4),
    INT32(4),
    UINT8(1),
    INT64(8)
}
