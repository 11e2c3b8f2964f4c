// Stand-in for CameraX ExtendableBuilder (obfuscated name, no served library), a fragment of an outside library that the project's MultiPurposeHandler holds;
// only the members the project calls.
package androidx.camera.core.impl

interface n0_2 {
    fun d(): T_2
    fun h(): o0_2?
}
