// Stand-in for pigeon's wrapError, a fragment of an outside library that the project's InAppActionHandler holds.
package helpers

import errors.ApiError

object ErrorMaps {
    @JvmStatic
    fun fromError(error: ApiError): Map<String, Any?> =
        mapOf("code" to error.code, "message" to error.message, "details" to error.details)
}
