package datasource

import java.io.IOException

/**
 * Stand-in for the media data source's error with a reason code: only what the project calls.
 */
open class ErrorCodeException(val reason: Int) : IOException()
