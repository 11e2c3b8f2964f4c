// Stand-in for an obfuscated CameraX internal (CameraX is not served here): only what the project calls.
package I

object q_2 {
    @JvmField
    val a = android.graphics.RectF(0f, 0f, 1f, 1f)
}
