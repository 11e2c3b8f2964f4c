// Stand-in for ExoPlayer WebvttCueInfo builder, a fragment of an outside library that the project's MultiPurposeHandler holds;
// only the members the project calls.
package webvtt

import cues.CueBuilder

class WebvttCueInfoBuilder {
    var text: CharSequence? = null

    fun toCueBuilder(): CueBuilder = CueBuilder().also { it.text = text }
}
