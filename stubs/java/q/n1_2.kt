// Stand-in for CameraX's CameraFactory (obfuscated name; CameraX is not served here): e lists the
// available camera ids, p gives the camera of an id.
package q

open class n1_2(@JvmField val e: ArrayList<String>) {
    private val cameras = HashMap<String, Any>()

    @Throws(G.p_2::class)
    open fun p(cameraId: String): Any {
        if (cameraId !in e) throw G.p_2("No camera with id $cameraId")
        return cameras.getOrPut(cameraId) { cameraId }
    }
}
