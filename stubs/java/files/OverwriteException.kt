package files

/**
 * Stand-in for the file helper's overwrite failure: only what the project calls.
 */
class OverwriteException(message: String, cause: Throwable?) : Exception(message, cause)
