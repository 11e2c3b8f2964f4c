package app.background

import android.graphics.ImageDecoder

/**
 * Header listener for decoding a captured photo: the bitmap is decoded into software memory and
 * mutable, so it can be re-encoded.
 */
class ExtraKeyParcel : ImageDecoder.OnHeaderDecodedListener {
    override fun onHeaderDecoded(decoder: ImageDecoder, info: ImageDecoder.ImageInfo, source: ImageDecoder.Source) {
        decoder.allocator = ImageDecoder.ALLOCATOR_SOFTWARE
        decoder.isMutableRequired = true
    }
}
