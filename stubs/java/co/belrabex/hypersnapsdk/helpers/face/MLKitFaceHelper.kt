// Stand-in for the KYC vendor SDK's face-detection helper (an outside library, not served; ML Kit
// is refused by the registry): no face detector is available, so each frame is answered with no
// faces.
package co.belrabex.hypersnapsdk.helpers.face

import android.graphics.Bitmap
import co.belrabex.hypersnapsdk.helpers.HVGenericCallback
import java.util.concurrent.ExecutorService

class MLKitFaceHelper {
    companion object {
        /** Detects the faces in [bitmap] on [executor] and hands them to [callback]. */
        @JvmStatic
        fun b(helper: MLKitFaceHelper, bitmap: Bitmap, callback: HVGenericCallback, executor: ExecutorService) {
            executor.execute { callback.onResult(emptyList<Any>()) }
        }
    }
}
