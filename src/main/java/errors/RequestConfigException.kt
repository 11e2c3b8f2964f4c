package errors

/** The base request config of an SDK call could not be built. */
class RequestConfigException(message: String? = null) : Exception(message)
