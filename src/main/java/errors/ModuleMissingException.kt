package errors

/**
 * Thrown when an optional SDK module that a call needs is not integrated.
 */
class ModuleMissingException(message: String) : Exception(message)
