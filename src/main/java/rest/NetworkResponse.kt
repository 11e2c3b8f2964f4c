package rest

/** What a REST call gave back: a 2xx body, or the status code and body of anything else. */
sealed class NetworkResponse

class SuccessResponse(val data: String) : NetworkResponse() {
    val body: String get() = data
}

class ErrorResponse(val code: Int, val message: String) : NetworkResponse() {
    val body: String get() = message
    val errorCode: Int get() = code
    val errorMessage: String get() = message
}
