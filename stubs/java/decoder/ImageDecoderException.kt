// Stand-in for a Guava/media3 internal (renamed; no served jar holds it): only what the project calls.
package decoder

class ImageDecoderException : Exception {
    constructor(message: String, cause: Throwable?) : super(message, cause)

    constructor(cause: Throwable?) : super(cause)
}
