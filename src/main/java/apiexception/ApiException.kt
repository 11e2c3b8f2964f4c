package apiexception

/** A request could not be built or its answer not used. */
class ApiException(message: String, val code: Int = 0) : Exception(message)
