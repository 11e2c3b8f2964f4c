// Stand-in for CameraX's ProcessCameraProvider (CameraX is not served here; the camera is a
// device): the process's one provider, which keeps the use cases bound to a lifecycle owner; only
// what the project calls.
package S

import android.content.Context
import androidx.camera.core.CameraSelector
import androidx.concurrent.futures.ResolvableFuture
import androidx.lifecycle.LifecycleOwner
import com.google.common.util.concurrent.ListenableFuture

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

    companion object {
        private val instance = e_2()

        /** The provider, ready at once: this camera needs no start-up. */
        @JvmStatic
        fun getInstance(context: Context): ListenableFuture<e_2> = ResolvableFuture.create<e_2>().apply { set(instance) }
    }
}
