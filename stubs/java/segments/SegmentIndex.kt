// Stand-in for ExoPlayer DASH's DashSegmentIndex (outside code, no served jar here).
package segments

import media.SegmentRange

interface SegmentIndex {
    fun getTimeUs(segmentNum: Long): Long
    fun getAvailableSegmentCount(periodDurationUs: Long, nowUnixTimeUs: Long): Long
    fun getFirstAvailableSegmentNum(periodDurationUs: Long, nowUnixTimeUs: Long): Long
    fun getDurationUs(segmentNum: Long, periodDurationUs: Long): Long
    fun getSegmentCount(periodDurationUs: Long): Long
    fun getSegmentNum(timeUs: Long, periodDurationUs: Long): Long
    fun getFirstSegmentNum(): Long
    fun getNextSegmentAvailableTimeUs(periodDurationUs: Long, nowUnixTimeUs: Long): Long
    fun getSegment(segmentNum: Long): SegmentRange
    fun isExplicit(): Boolean
}
