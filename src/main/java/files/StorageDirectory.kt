package files

import android.content.Context
import app.model.SdkInstanceContext
import java.io.File

/** The instance's own folder under the app's files (logs and cached files of the SDK). */
class StorageDirectory(sdkInstance: SdkInstanceContext, context: Context) {
    val path: String = File(context.filesDir, "moengage/" + sdkInstance.instanceMeta.instanceId).absolutePath

    companion object {
        /** Deletes the folder's files and sub-folders, then the folder. */
        @JvmStatic
        fun deleteFiles(dir: File) {
            dir.listFiles()?.forEach { if (it.isDirectory) deleteFiles(it) else it.delete() }
            dir.delete()
        }
    }
}
