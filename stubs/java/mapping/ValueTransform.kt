// Stand-in for a CameraX Function (an outside fragment).
package mapping

interface ValueTransform {
    fun transform(source: Any?): Any?
}
