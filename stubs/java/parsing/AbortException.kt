package parsing

import java.io.IOException

/**
 * Stand-in for the media parser's malformed-content error: only what the project calls.
 */
open class AbortException : IOException()
