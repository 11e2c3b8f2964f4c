// Stand-in for ExoPlayer's MediaPeriodId, a fragment of an outside library that the project's InAppActionHandler holds;
// only the members the project calls.
package source

class MediaPeriodId(val periodUid: Any?, val windowSequenceNumber: Long) {
    fun copyWithPeriodUid(newPeriodUid: Any?): MediaPeriodId = MediaPeriodId(newPeriodUid, windowSequenceNumber)
}
