package app.methodchannel

/**
 * The pending answer of a Flutter method-channel call: answered once with a value or an error.
 */
interface MethodResultWrapper {
    fun success(result: Any?)

    fun error(errorCode: String, errorMessage: String?, errorDetails: Any?)
}
