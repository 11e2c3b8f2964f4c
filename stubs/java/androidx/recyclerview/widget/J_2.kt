// Stand-in for ExoPlayer's ExoPlayerImplInternal.PlaybackInfoUpdate (obfuscated name, not
// recyclerview's), a fragment of an outside library; only the fields the project reads.
package androidx.recyclerview.widget

class J_2 {
    /** operationAcks */
    @JvmField var c: Int = 0
    /** hasPositionDiscontinuity */
    @JvmField var d: Boolean = false
    /** discontinuityReason */
    @JvmField var e: Int = 0
    /** playbackInfo */
    @JvmField var f: Any? = null
}
