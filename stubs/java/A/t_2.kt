// Stand-in for an obfuscated CameraX internal (CameraX is not served here): only what the project calls.
package A

class t_2(@JvmField val b: Any?)
