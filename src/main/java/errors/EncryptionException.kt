package errors

/** No usable encryption key. */
class EncryptionException(message: String) : Exception(message)
