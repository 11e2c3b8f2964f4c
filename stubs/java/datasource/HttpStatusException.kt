package datasource

import java.io.IOException

/**
 * Stand-in for the media data source's invalid HTTP response code error: only what the project calls.
 */
open class HttpStatusException(val responseCode: Int) : IOException("Response code: $responseCode")
