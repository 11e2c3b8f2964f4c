package app.camera

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import `in`.torvenor.sdk.kyc.mlkit.GraphicOverlay
import java.io.File

/**
 * The camera session as the capture callback sees it: the photo file it writes, the overlay it clears and the
 * listener told of the result.
 */
interface CameraHelper {
    val activity: Context?
    var photoFile: File?
    val graphicOverlay: GraphicOverlay?
    val lensFacing: Int
    val captureMode: Int?
    val listener: Any?

    fun getBitmap(uri: Uri): Bitmap?
}
