package errors

/** The cipher failed on the given text (a bad key, IV or tag). */
class CipherException(message: String, cause: Throwable? = null) : Exception(message, cause)
