// Stand-in for media3's subtitle track output (an outside fragment): samples queued and those output.
package subtitle

class SampleQueueOutput(@JvmField val outputStartTimeUs: Long) {
    @JvmField val samples: MutableList<EncodedSample> = ArrayList()
    @JvmField val output: MutableList<EncodedSample> = ArrayList()

    fun output(sample: EncodedSample) {
        output.add(sample)
    }
}
