package loading

import java.io.IOException

/**
 * Stand-in for the media loader's unexpected-loader error: only what the project calls.
 */
open class FatalException : IOException()
