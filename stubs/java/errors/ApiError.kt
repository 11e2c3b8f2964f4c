// Stand-in for a pigeon API error, a fragment of an outside library that the project's InAppActionHandler holds.
package errors

class ApiError(val code: String, message: String?, val details: Any?) : RuntimeException(message)
