/*
 * Reader helpers. forEachLine collects every line into a list and closes the reader afterwards,
 * even on failure. readText drains a Reader in chunks without closing it.
 */
package app.internal

import java.io.BufferedReader
import java.io.Reader
import java.io.StringWriter

fun BufferedReader.lineSequence(): Sequence<String> =
    generateSequence { readLine() }.constrainOnce()

fun BufferedReader.forEachLine(): ArrayList<String> {
    val lines = ArrayList<String>()
    val action: (String) -> Unit = { lines.add(it) }
    this.use { reader ->
        for (line in reader.lineSequence()) {
            action(line)
        }
    }
    return lines
}

fun Reader.readText(): String {
    val sb = StringWriter()
    val buffer = CharArray(DEFAULT_BUFFER_SIZE)
    var n = this.read(buffer)
    while (n >= 0) {
        sb.write(buffer, 0, n)
        n = this.read(buffer)
    }
    return sb.toString()
}
