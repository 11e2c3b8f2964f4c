// Stand-in for a CameraX internal (outside code, no served jar): only what the project calls.
package app.background

import app.camera.provider.CameraProviderInstance

class CameraStarter(@JvmField val listener: Listener) {
    interface Listener {
        fun onProviderReady(provider: CameraProviderInstance)
    }
}
