// Stand-in for CameraX's DeviceQuirks registry (camera-core is refused by the registry): holds the quirks of
// this device, none on a host without a camera.
package app.device

import androidx.camera.core.impl.Quirk

class DeviceQuirks(private val quirks: List<Quirk>) {
    fun get(quirkClass: Class<*>): Quirk? = quirks.firstOrNull { quirkClass.isInstance(it) }

    companion object {
        @JvmField
        val INSTANCE = DeviceQuirks(emptyList())
    }
}
