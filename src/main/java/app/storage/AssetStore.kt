package app.storage

import android.content.Context
import app.model.SdkInstanceContext
import java.io.File
import java.io.InputStream

/**
 * Files of an SDK instance's in-app campaigns (e.g. HTML assets), kept under the app's files
 * directory.
 */
class AssetStore(val context: Context, val sdkInstance: SdkInstanceContext) {

    val baseDir: File = File(context.filesDir, "moengage/${sdkInstance.instanceMeta.instanceId}")

    fun hasFile(directory: String, fileName: String): Boolean = File(File(baseDir, directory), fileName).exists()

    /** Writes [input] to [directory]/[fileName]; null when writing fails. */
    fun saveFile(directory: String, fileName: String, input: InputStream): File? = try {
        val dir = File(baseDir, directory).apply { mkdirs() }
        val file = File(dir, fileName)
        file.outputStream().use { input.copyTo(it) }
        file
    } catch (t: Throwable) {
        sdkInstance.logger.log(1, t) { "AssetStore saveFile() : $directory/$fileName" }
        null
    }

    val basePath: String get() = baseDir.path

    fun getFile(directory: String, fileName: String): File = File(File(baseDir, directory), fileName)

    fun getFilePath(directory: String, fileName: String): String = getFile(directory, fileName).path

    fun createDirectory(directory: String) {
        File(baseDir, directory).mkdirs()
    }

    /** Deletes [directory] with everything in it. */
    fun deleteFolder(directory: String) {
        File(baseDir, directory).deleteRecursively()
    }
}
