// Stand-in for CameraX's ImageCapture use case (CameraX is not served here; the camera is a
// device), built by MultiPurposeHandler kind 6 (the builder CameraSession names L9.k_2) and named
// G.S_2 by CameraSession: a capture writes the sensor's picture (a plain grey 8x6 JPEG) into the
// output file and reports the saved Uri, or the failure, on the executor.
package capture

import android.net.Uri
import android.util.Base64
import android.util.Rational
import androidx.camera.core.impl.K_2
import app.camera.ImageCaptureFailure
import app.camera.SavedImageResult
import app.camera.pipeline.CaptureTarget
import i3.r_2
import java.io.FileOutputStream
import java.util.concurrent.Executor

class ImageCaptureUseCase(val config: K_2) {
    var cropAspectRatio: Rational? = null

    /** takePicture */
    fun H(options: r_2, executor: Executor, callback: CaptureTarget.SavedCallback) {
        val file = options.file
        try {
            FileOutputStream(file).use { it.write(Base64.decode(PICTURE, Base64.DEFAULT)) }
            executor.execute { callback.onImageSaved(SavedImageResult(Uri.fromFile(file))) }
        } catch (e: Exception) {
            executor.execute { callback.onError(ImageCaptureFailure("Cannot save capture result to specified location", e)) }
        }
    }

    private companion object {
        const val PICTURE =
            "/9j/4AAQSkZJRgABAgAAAQABAAD/2wBDAAgGBgcGBQgHBwcJCQgKDBQNDAsLDBkSEw8UHRofHh0aHBwgJC4nICIsIxwcKDcpLDAxNDQ0Hyc5PTgyPC4zNDL/2wBDAQkJCQwLDBgNDRgyIRwhMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjL/wAARCAAGAAgDASIAAhEBAxEB/8QAHwAAAQUBAQEBAQEAAAAAAAAAAAECAwQFBgcICQoL/8QAtRAAAgEDAwIEAwUFBAQAAAF9AQIDAAQRBRIhMUEGE1FhByJxFDKBkaEII0KxwRVS0fAkM2JyggkKFhcYGRolJicoKSo0NTY3ODk6Q0RFRkdISUpTVFVWV1hZWmNkZWZnaGlqc3R1dnd4eXqDhIWGh4iJipKTlJWWl5iZmqKjpKWmp6ipqrKztLW2t7i5usLDxMXGx8jJytLT1NXW19jZ2uHi4+Tl5ufo6erx8vP09fb3+Pn6/8QAHwEAAwEBAQEBAQEBAQAAAAAAAAECAwQFBgcICQoL/8QAtREAAgECBAQDBAcFBAQAAQJ3AAECAxEEBSExBhJBUQdhcRMiMoEIFEKRobHBCSMzUvAVYnLRChYkNOEl8RcYGRomJygpKjU2Nzg5OkNERUZHSElKU1RVVldYWVpjZGVmZ2hpanN0dXZ3eHl6goOEhYaHiImKkpOUlZaXmJmaoqOkpaanqKmqsrO0tba3uLm6wsPExcbHyMnK0tPU1dbX2Nna4uPk5ebn6Onq8vP09fb3+Pn6/9oADAMBAAIRAxEAPwAooooA/9k="
    }
}
