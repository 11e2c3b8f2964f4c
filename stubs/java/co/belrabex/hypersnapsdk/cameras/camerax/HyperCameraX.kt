// Stand-in for the KYC vendor's HyperCameraX (outside code; the camera is a device): the provider and frame hooks the project calls.
package co.belrabex.hypersnapsdk.cameras.camerax

import async.ChainedFuture
import camera.BufferedFrame

class HyperCameraX {
    companion object {
        @JvmStatic
        fun onProviderReady(camera: HyperCameraX, providerFuture: ChainedFuture) {}

        @JvmStatic
        fun d(camera: HyperCameraX, frame: BufferedFrame) {
            frame.close()
        }
    }
}
