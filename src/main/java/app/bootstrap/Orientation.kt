package app.bootstrap

/** Remote config fetch failed inside the client. */
class Orientation(message: String?, cause: Throwable? = null) : Exception(message, cause)
