// Stand-in for Material's CarouselLayoutManager (Material 1.9+, not in the served 1.4.0), with the
// obfuscated member the project calls: n0() marks the keylines to be computed again.
package com.google.android.material.carousel

class CarouselLayoutManager {
    @Volatile var keylinesInvalid = false
        private set

    fun n0() {
        keylinesInvalid = true
    }
}
