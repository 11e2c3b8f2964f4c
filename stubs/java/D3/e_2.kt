// Stand-in for obfuscated provider and future-callback interfaces (outside code): only what the project calls.
package D3

interface e_2 {
    fun get(): Any?

    fun onSuccess(result: Any?)

    fun onFailure(t: Throwable)
}
