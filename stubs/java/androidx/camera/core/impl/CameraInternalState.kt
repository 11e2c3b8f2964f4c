// Stand-in for CameraX's CameraInternal.State (CameraX is not served).
package androidx.camera.core.impl

enum class CameraInternalState { PENDING_OPEN, OPENING, OPEN, CONFIGURED, CLOSING, CLOSED, RELEASING, RELEASED }
