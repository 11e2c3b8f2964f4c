// Stand-in for CameraX's SessionConfig (an obfuscated outside fragment); no members are called.
package androidx.camera.core.impl

class g0_2
