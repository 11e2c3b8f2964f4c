// Stand-in for the KYC vendor's hypercamera HyperCameraX (outside code; the camera is a device): the provider and frame hooks the project calls.
package co.belrabex.hypersnapsdk.components.hypercamera.cameras.camerax

import async.ChainedFuture
import camera.BufferedFrame

class HyperCameraX {
    companion object {
        const val TAG = "HyperCameraX"

        @JvmStatic
        fun onProviderReady(camera: HyperCameraX, providerFuture: ChainedFuture) {}

        @JvmStatic
        fun a(camera: HyperCameraX, frame: BufferedFrame) {
            frame.close()
        }
    }
}
