// Stand-in for ExoPlayer's MediaCodec buffer enqueuer (an outside library's fragment); the members the
// project's sync enqueuer overrides.
package codec

import android.os.Bundle
import decoder.SampleCryptoInfo

interface BufferEnqueuer {
    fun start()
    fun queueInputBuffer(index: Int, size: Int, presentationTimeUs: Long, flags: Int)
    fun queueSecureInputBuffer(index: Int, offset: SampleCryptoInfo, presentationTimeUs: Long, flags: Int)
    fun flush()
    fun shutdown()
    fun waitUntilQueueingComplete()
    fun setParameters(params: Bundle)
}
