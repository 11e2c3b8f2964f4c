// Stand-in for a CameraX closeable image frame (camera-core is refused by the registry): only what the project calls.
package app.capture

interface ClosableFrame {
    fun close()
}
