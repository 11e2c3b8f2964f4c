// Stand-in for CameraX's CameraSelector (CameraX is not served here): the camera filters, under
// the obfuscated field name the project sets.
package androidx.camera.core

class CameraSelector {
    @JvmField
    var a: LinkedHashSet<Any> = LinkedHashSet()
}
