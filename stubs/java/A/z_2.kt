// Stand-in for CameraX's Preview.Builder (CameraX is not served here): only what the project calls.
package A

import G.f0_2

class z_2(val kind: Int) {
    /** build */
    fun b(): f0_2 = f0_2()
}
