// Stand-in for ExoPlayer's AsynchronousMediaCodecAdapter.Factory (outside code, no served jar here): this
// host drives codecs synchronously, so the track type is kept and the synchronous factory does the work.
package codecasync

import app.media.codec.CodecAdapter
import app.media.codec.CodecAdapterFactory
import app.media.codec.CodecConfiguration
import codecsync.SyncCodecAdapterFactory

class AsyncCodecAdapterFactory(val trackType: Int) : CodecAdapterFactory {
    override fun createAdapter(plan: CodecConfiguration): CodecAdapter = SyncCodecAdapterFactory(24).createAdapter(plan)
}
