// Stand-in for ExoPlayer's decoder CryptoInfo (an outside library's fragment): the framework
// MediaCodec.CryptoInfo it fills.
package decoder

import android.media.MediaCodec

class SampleCryptoInfo {
    @JvmField val frameworkCryptoInfo: Any? = MediaCodec.CryptoInfo()
}
