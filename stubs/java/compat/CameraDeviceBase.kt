// Stand-in for CameraX CameraDeviceCompat, a fragment of an outside library that the project's MultiPurposeHandler holds;
// only the members the project calls.
package compat

import android.hardware.camera2.CameraDevice

open class CameraDeviceBase(val device: CameraDevice, val holder: Any?)

class CameraDeviceApi28(device: CameraDevice, holder: Any?) : CameraDeviceBase(device, holder)
