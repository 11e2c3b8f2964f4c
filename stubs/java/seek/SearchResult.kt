// Stand-in for ExoPlayer's BinarySearchSeeker.TimestampSearchResult, a fragment of an outside library that the project's InAppActionHandler holds;
// only the members the project calls.
package seek

class SearchResult(val type: Int, val timestampToUpdate: Long, val bytePositionToUpdate: Long) {
    companion object {
        @JvmField
        val NOT_FOUND = SearchResult(-3, -9223372036854775807L, -1L)
    }
}
