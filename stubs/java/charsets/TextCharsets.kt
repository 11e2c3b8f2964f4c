// Stand-in for Guava/ExoPlayer Charsets, a fragment of an outside library that the project's MultiPurposeHandler holds;
// only the members the project calls.
package charsets

import java.nio.charset.Charset

object TextCharsets {
    @JvmField
    val UTF_8: Charset = Charsets.UTF_8
}
