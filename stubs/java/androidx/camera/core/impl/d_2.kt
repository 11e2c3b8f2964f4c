// Stand-in for an obfuscated CameraX internal (CameraX is not served here): only what the project calls.
package androidx.camera.core.impl

class d_2(@JvmField val lock: Any)
