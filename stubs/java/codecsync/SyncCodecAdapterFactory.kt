// Stand-in for ExoPlayer's SynchronousMediaCodecAdapter.Factory (outside code, no served jar here): creates
// and configures the codec named by the configuration.
package codecsync

import android.media.MediaCodec
import app.media.codec.CodecAdapter
import app.media.codec.CodecAdapterFactory
import app.media.codec.CodecConfiguration

class SyncCodecAdapterFactory(private val kind: Int) : CodecAdapterFactory {
    override fun createAdapter(plan: CodecConfiguration): CodecAdapter {
        val created = MediaCodec.createByCodecName(plan.codecInfo.name)
        created.configure(plan.mediaFormat, plan.surface, plan.crypto, 0)
        created.start()
        return object : CodecAdapter {
            override val codec: MediaCodec = created
        }
    }
}
