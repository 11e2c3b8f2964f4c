// Stand-in for ExoPlayer's MediaPeriodId, a fragment of an outside library that the project's InAppActionHandler holds;
// only the members the project calls.
package source

class MediaPeriodId(val periodUid: Any?, val windowSequenceNumber: Long) {
    /** The ad group the period plays, -1 when it is not an ad. */
    @JvmField
    var adGroupIndex: Int = -1

    fun isAd(): Boolean = adGroupIndex != -1

    fun copyWithPeriodUid(newPeriodUid: Any?): MediaPeriodId = MediaPeriodId(newPeriodUid, windowSequenceNumber)
}
