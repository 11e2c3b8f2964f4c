// Stand-in for CameraX TargetConfig keys, a fragment of an outside library that the project's MultiPurposeHandler holds;
// only the members the project calls.
package cameraconfig

object TargetOptions {
    @JvmField
    val TARGET_CLASS: Any = "camerax.core.target.class"

    @JvmField
    val TARGET_NAME: Any = "camerax.core.target.name"
}
