// Stand-in for CameraX's SurfaceOutputImpl (an outside library's fragment): the output an event is built for.
package app.net

open class RemoteStore
