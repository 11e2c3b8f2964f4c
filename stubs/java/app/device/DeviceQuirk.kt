// Stand-in for a CameraX device quirk (camera-core is refused by the registry): only what the project calls.
package app.device

import androidx.camera.core.impl.Quirk

open class DeviceQuirk : Quirk
