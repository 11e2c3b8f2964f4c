/*
 * File helpers that append a string's bytes to a file and list a directory's direct children.
 */
package co.belrabex.hyperlogger.utils

import java.io.File
import java.io.FileOutputStream

fun File.appendLog(log: String) {
  // Append mode keeps earlier content.
  FileOutputStream(this, true).use { outputStream -> outputStream.write(log.toByteArray())}
}

internal fun File.getAllFilesFromFolder(): List<File> {
  // Returns empty for non-directories or when listFiles gives null.
  return mutableListOf<File>().also { fileList ->
    if (this.isDirectory) listFiles()?.let { fileList.addAll(it) }
  }
}
