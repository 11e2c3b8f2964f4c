// Stand-in for CameraX ImageCapture, a fragment of an outside library that the project's MultiPurposeHandler holds;
// only the members the project calls.
package capture

import android.util.Rational
import androidx.camera.core.impl.K_2

class ImageCaptureUseCase(val config: K_2) {
    var cropAspectRatio: Rational? = null
}
