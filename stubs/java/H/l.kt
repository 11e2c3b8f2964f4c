// Stand-in for a CameraX pending capture request (obfuscated name; CameraX is not served here): g
// is the tag key, h the capture ids (its first one tags the frame).
package H

class l(@JvmField val g: String, @JvmField val h: List<Any?>)
