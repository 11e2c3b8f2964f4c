package testutil

import android.os.Build
import android.os.Looper
import `in`.torvenor.sdk.kyc.mlkit.TorvenorMLCameraFragment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

/**
 * Presses the camera screen's shutter and runs the capture. The host has no ImageDecoder codec, so
 * the saved photo is read back through the session's pre-API-28 MediaStore branch.
 */
fun takePhoto(camera: TorvenorMLCameraFragment) {
    ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 27)
    try {
        camera.capture_button.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    } finally {
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 35)
    }
}
