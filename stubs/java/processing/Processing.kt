// Stand-ins for CameraX surface-processor outputs (an outside library's fragments).
package processing

class OutputSurface {
    @JvmField var isDisconnected = false
    fun disconnect() {}
}

class OutputHolder(@JvmField val outputs: Any?)
