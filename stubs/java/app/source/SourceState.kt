// Stand-in for an ExoPlayer media source's load state (outside code, no served jar here): only what the project calls.
package app.source

import app.errors.SourceException
import app.loader.ErrorThrower

class SourceState(@JvmField val loader: ErrorThrower) {
    @JvmField
    var fatalError: SourceException? = null
}
