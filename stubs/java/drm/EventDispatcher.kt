// Stand-in for the media player's DRM event dispatcher (an outside library's fragment).
package drm

open class EventDispatcher
