package datasource

import java.io.IOException

/**
 * Stand-in for the media data source's cleartext-not-permitted error: only what the project calls.
 */
open class ConnectionException : IOException()
