// Stand-in for an obfuscated CameraX internal (CameraX is not served here): only what the project calls.
package P

/** A processing packet: data, exif, format, size, crop rect, rotation, transform and capture metadata. */
class c_2(
    @JvmField val a: Any,
    @JvmField val b: I.f_2?,
    @JvmField val c: Int,
    @JvmField val d: android.util.Size,
    @JvmField val e: android.graphics.Rect,
    @JvmField val f: Int,
    @JvmField val g: android.graphics.Matrix,
    @JvmField val h: Any?
)
