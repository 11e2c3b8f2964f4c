// Stand-in for Camera2CameraImpl.InternalState.
package app.camera2

enum class CameraInternalState { INITIALIZED, PENDING_OPEN, CLOSING, REOPENING, OPENING, OPENED, RELEASING, RELEASED }
