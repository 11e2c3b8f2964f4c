// Stand-in for CameraX's ImageAnalysisConfig (obfuscated name; CameraX is not served here): only
// what the project calls.
package androidx.camera.core.impl

class J_2(val config: W_2) : o0_2
