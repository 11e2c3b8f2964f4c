// Stand-in for media3's CueEncoder (an outside fragment): the cues and duration as bytes.
package codec

object CueSerializer {
    @JvmStatic
    fun encode(cues: List<*>, durationUs: Long): ByteArray = "$durationUs:${cues.size}".toByteArray()
}
