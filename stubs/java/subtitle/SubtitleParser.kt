// Stand-in for ExoPlayer SubtitleParser, a fragment of an outside library that the project's MultiPurposeHandler holds;
// only the members the project calls.
package subtitle

import mediautil.ResultConsumer

interface SubtitleParser {
    fun parse(data: ByteArray, offset: Int, length: Int, baseTimestampUs: OutputOptions, output: ResultConsumer)
    fun getCueReplacementBehavior(): Int
}
