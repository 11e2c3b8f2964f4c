// Stand-in for CameraX's DeferrableSurface.SurfaceClosedException (an obfuscated outside fragment):
// a names the closed surface.
package androidx.camera.core.impl

class F_2(@JvmField val a: G_2) : Exception("Surface closed")
