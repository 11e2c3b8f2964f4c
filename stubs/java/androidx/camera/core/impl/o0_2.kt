// Stand-in for CameraX UseCaseConfig (obfuscated name), a fragment of an outside library that the project's MultiPurposeHandler holds;
// only the members the project calls.
package androidx.camera.core.impl

interface o0_2
