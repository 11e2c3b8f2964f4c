// Stand-in for CameraX's ProcessCameraProvider (CameraX is not served here; the camera is a
// device): the provider, which keeps the use cases bound to a lifecycle owner; only
// what the project calls.
package S

import androidx.camera.core.CameraSelector
import androidx.lifecycle.LifecycleOwner

class e_2 {
    @JvmField
    val bound: MutableList<Any> = ArrayList()

    /** bindToLifecycle */
    fun a(owner: LifecycleOwner, selector: CameraSelector, vararg useCases: Any) {
        bound.addAll(useCases)
    }

    /** unbind */
    fun d(vararg useCases: Any) {
        bound.removeAll(useCases.toSet())
    }
}
