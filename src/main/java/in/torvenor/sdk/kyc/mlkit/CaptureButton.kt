package `in`.torvenor.sdk.kyc.mlkit

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton

/**
 * The camera screen's shutter button.
 */
class CaptureButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageButton(context, attrs) {
    /** Enables or disables taking a photo. */
    fun d(enabled: Boolean) {
        isEnabled = enabled
    }
}
