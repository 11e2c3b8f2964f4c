// Stand-in for ExoPlayer SubtitleParser.OutputOptions, a fragment of an outside library that the project's MultiPurposeHandler holds;
// only the members the project calls.
package subtitle

class OutputOptions
