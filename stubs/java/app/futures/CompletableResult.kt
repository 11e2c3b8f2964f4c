// Stand-in for a Guava/concurrent-futures internal (outside code, no served jar): only what the project calls.
package app.futures

interface CompletableResult {
    fun set(value: Any?): Boolean

    fun setException(throwable: Throwable): Boolean
}
