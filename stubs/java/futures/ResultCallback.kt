// Stand-in for an obfuscated library internal (outside code, not served): only what the project calls.
package futures

interface ResultCallback {
    fun onSuccess(result: Any?)

    fun onFailure(throwable: Throwable)
}
