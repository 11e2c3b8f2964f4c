// Stand-in for an ExoPlayer source error (outside code, no served jar here): only what the project calls.
package app.errors

import java.io.IOException

class SourceException(message: String?) : IOException(message)
