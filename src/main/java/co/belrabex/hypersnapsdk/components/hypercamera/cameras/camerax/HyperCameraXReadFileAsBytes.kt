/*
 * Reads a whole file into a byte array sized from the file's reported length, logging any I/O
 * error instead of throwing it.
 */
package co.belrabex.hypersnapsdk.components.hypercamera.cameras.camerax

import co.belrabex.hypersnapsdk.utils.HVLogUtils
import co.belrabex.hypersnapsdk.utils.Utils
import java.io.File
import java.io.FileInputStream
import java.io.IOException

fun readFileAsBytes(filePath: String): ByteArray {
    val file = File(filePath)
    val bytes = ByteArray(file.length().toInt())

    try {
        FileInputStream(file).use { fis ->
            fis.read(bytes)
        }
    } catch (ex: IOException) {
        HVLogUtils.e(HyperCameraX.TAG, Utils.getErrorMessage(ex), ex)
    }

    // After a caught IOException, the caller still gets this array at its full size, holding
    // whatever was read before the failure.
    return bytes
}
