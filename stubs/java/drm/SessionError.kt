// Stand-in for the media player's DRM session error (an outside library's fragment).
package drm

open class SessionError(cause: Throwable?) : Exception(cause)
