// Stand-in for an obfuscated library internal (outside code, not served): only what the project calls. (recyclerview's ViewBoundsCheck.BoundFlags)
package viewbounds

class BoundsCheckState(@JvmField var flags: Int) {
    @JvmField
    var rvStart = 0

    @JvmField
    var rvEnd = 0

    @JvmField
    var childStart = 0

    @JvmField
    var childEnd = 0

    private fun compare(x: Int, y: Int): Int = if (x > y) 1 else if (x == y) 2 else 4

    fun boundsMatch(): Boolean {
        if (flags and 7 != 0 && flags and (compare(childStart, rvStart) shl 0) == 0) return false
        if (flags and 112 != 0 && flags and (compare(childStart, rvEnd) shl 4) == 0) return false
        if (flags and 1792 != 0 && flags and (compare(childEnd, rvStart) shl 8) == 0) return false
        if (flags and 28672 != 0 && flags and (compare(childEnd, rvEnd) shl 12) == 0) return false
        return true
    }
}
