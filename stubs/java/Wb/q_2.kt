// Stand-in for Flutter's MethodChannel.Result (obfuscated name; Flutter's embedding is a host
// program no registry serves).
package Wb

interface q_2 {
    fun success(result: Any?)

    fun error(errorCode: String, errorMessage: String?, errorDetails: Any?)

    fun notImplemented()
}
