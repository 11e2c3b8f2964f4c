/*
 * Reads an input stream fully into memory by copying it in 8192-byte chunks into a buffer sized to
 * at least 8192 bytes, or to the stream's available() estimate if larger.
 */
package app.internal

import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.io.OutputStream
import kotlin.math.max

fun readStreamBytes(stream: InputStream): ByteArray {
    val byteArrayOutputStream = ByteArrayOutputStream(max(8192, stream.available()))
    copyStream(stream, byteArrayOutputStream)
    return byteArrayOutputStream.toByteArray()
}

fun copyStream(src: InputStream, dest: OutputStream): Long {
    var totalRead = 0L
    val buffer = ByteArray(8192)
    var bytesRead: Int = src.read(buffer)
    // read returns -1 only at end of stream; a read of 0 writes nothing and the loop reads again.
    while (bytesRead >= 0) {
        dest.write(buffer, 0, bytesRead)
        totalRead += bytesRead
        bytesRead = src.read(buffer)
    }
    return totalRead
}
