package okycfile

import android.content.Context
import java.io.File

/**
 * Where the offline eKYC zip downloaded from the UIDAI page is written: a new file in the app's
 * cache folder "okyc".
 */
object DownloadFileHelper {
    @JvmStatic
    fun createDownloadFile(context: Context?): File {
        val dir = File(context!!.cacheDir, "okyc")
        if (!dir.exists()) dir.mkdirs()
        return File.createTempFile("offline_aadhaar_", ".zip", dir)
    }
}
