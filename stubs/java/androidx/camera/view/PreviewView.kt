// Stand-in for CameraX's PreviewView (CameraX is not served here; the camera is a device): the
// view the preview frames are shown on, which is its own surface provider.
package androidx.camera.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class PreviewView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    val surfaceProvider: Any get() = this

    enum class StreamState { IDLE, STREAMING }
}
