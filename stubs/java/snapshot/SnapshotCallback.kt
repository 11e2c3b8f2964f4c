// Stand-in for Flutter's surface snapshot callback (a host program's fragment).
package snapshot

interface SnapshotCallback {
    fun onError(error: Exception)
}
