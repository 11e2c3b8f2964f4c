// Stand-in for CameraX's ImageCapture.Builder (CameraX is not served here): only what the
// project calls.
package L9

import G.S_2
import androidx.camera.core.impl.T_2
import androidx.camera.core.impl.U_2
import androidx.camera.core.impl.W_2

class k_2(val kind: Int) {
    constructor(kind: Int, target: Any?) : this(kind)

    @JvmField
    val b: T_2 = U_2()

    /** build */
    fun o(): S_2 = S_2(W_2.g(b as U_2))
}
