// Stand-in for a CameraX camera-state update (an outside fragment): the state.
package androidx.camera.core.impl

class CameraStateUpdate(@JvmField val state: CameraInternalState)
