// Stand-in for a CameraX PreviewStreamStateObserver step (an outside fragment).
package preview

class StreamStep(@JvmField val observer: Any?)
