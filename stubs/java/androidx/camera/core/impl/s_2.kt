// Stand-in for CameraX's camera control and its config types (obfuscated names, CameraX is refused
// by the registry): only the calls a forwarding control makes.
package androidx.camera.core.impl

import android.graphics.Rect
import camera.CameraAction
import future.PendingResult

interface s_2 {
    fun a(config: D_2?)

    fun c(value: Float): PendingResult?

    fun g(): Rect?

    fun h(value: Int)

    fun i(builder: c0_2?)

    fun k(list: ArrayList<*>?, first: Int, second: Int): PendingResult?

    fun l(): D_2?

    fun m(action: CameraAction?): PendingResult?

    fun p()
}

/** A camera configuration. */
interface D_2

/** A capture session configuration being built. */
interface c0_2
