// Stand-in for CameraX SurfaceOutput, a fragment of an outside library that the project's MultiPurposeHandler holds;
// only the members the project calls.
package processing

interface SurfaceOutput {
    fun close()
}
