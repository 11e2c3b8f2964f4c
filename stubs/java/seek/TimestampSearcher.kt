// Stand-in for ExoPlayer's BinarySearchSeeker.TimestampSeeker, a fragment of an outside library that the project's InAppActionHandler holds;
// only the members the project calls.
package seek

interface TimestampSearcher {
    fun searchForTimestamp(input: SeekInput, targetTimestamp: Long): SearchResult
    fun onSeekFinished() {}
}
