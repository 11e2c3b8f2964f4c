// Stand-in for an obfuscated CameraX internal (CameraX is not served here): only what the project calls.
package H

class c_2(@JvmField val a: P.c_2, @JvmField val b: Int)
