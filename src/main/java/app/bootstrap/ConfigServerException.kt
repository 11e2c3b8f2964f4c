package app.bootstrap

/** Remote config server answered with an error. */
class ConfigServerException(message: String?, cause: Throwable? = null) : Exception(message, cause)
