// Stand-in for ExoPlayer WebvttCueParser, a fragment of an outside library that the project's MultiPurposeHandler holds;
// only the members the project calls.
package webvtt

import java.util.regex.Pattern

object WebvttCueParser {
    @JvmField
    val cueHeaderPattern: Pattern = Pattern.compile("^(\\S+)\\s+-->\\s+(\\S+)(.*)?$")

    @JvmStatic
    fun parseCueSettings(settings: String, builder: WebvttCueInfoBuilder) {
    }

    @JvmStatic
    fun parseCueText(id: String?, text: String, styles: List<Any>): CharSequence = text
}
