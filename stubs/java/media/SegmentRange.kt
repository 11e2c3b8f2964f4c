// Stand-in for ExoPlayer DASH's RangedUri (outside code, no served jar here).
package media

class SegmentRange(@JvmField val start: Long, @JvmField val length: Long, @JvmField val reference: String)
