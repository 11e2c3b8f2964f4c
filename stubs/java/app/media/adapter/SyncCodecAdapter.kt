package app.media.adapter

import android.media.MediaCodec
import app.media.codec.CodecAdapter

/**
 * Stand-in for ExoPlayer's SynchronousMediaCodecAdapter: holds the started codec.
 */
class SyncCodecAdapter(override val codec: MediaCodec) : CodecAdapter
