// Stand-in for an obfuscated CameraX internal (CameraX is not served here): only what the project calls. (Exif)
package I

class f_2(@JvmField val exif: Q0.g_2)
