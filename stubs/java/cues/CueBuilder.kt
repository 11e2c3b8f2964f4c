// Stand-in for ExoPlayer Cue.Builder, a fragment of an outside library that the project's MultiPurposeHandler holds;
// only the members the project calls.
package cues

class CueBuilder {
    var text: CharSequence? = null

    fun build(): Cue = Cue(text)
}
