// Stand-in for ExoPlayer's Util constants, a fragment of an outside library that the project's InAppActionHandler holds.
package util

object Constants {
    @JvmField
    val EMPTY_BYTES = ByteArray(0)
}
