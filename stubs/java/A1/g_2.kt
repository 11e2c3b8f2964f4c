// Stand-in for a CameraX listener wrapper (obfuscated name; CameraX is not served here), picked by
// kind: kind 6 tells the listener of a new frame in the owning reader.
package A1

import androidx.camera.core.impl.N_2

class g_2(val kind: Int, val owner: Any?, val listener: N_2) : N_2 {
    override fun b(value: Any?) {
        listener.b(owner)
    }
}
