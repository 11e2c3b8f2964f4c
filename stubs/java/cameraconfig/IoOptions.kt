// Stand-in for CameraX IoConfig keys, a fragment of an outside library that the project's MultiPurposeHandler holds;
// only the members the project calls.
package cameraconfig

object IoOptions {
    @JvmField
    val IO_EXECUTOR: Any = "camerax.core.io.ioExecutor"
}
