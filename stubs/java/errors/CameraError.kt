// Stand-in for CameraX's CameraState.StateError (an outside library's fragment that no served jar
// holds): the error code and its cause.
package errors

class CameraError(@JvmField val code: Int, @JvmField val cause: Throwable?)
