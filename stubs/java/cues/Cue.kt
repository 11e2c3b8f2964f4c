// Stand-in for ExoPlayer Cue, a fragment of an outside library that the project's MultiPurposeHandler holds;
// only the members the project calls.
package cues

class Cue(val text: CharSequence?)
