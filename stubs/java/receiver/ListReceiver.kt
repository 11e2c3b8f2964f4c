// Stand-in for an outside library's list-result receiver (fragment): only what the project calls.
package receiver

fun interface ListReceiver {
    fun onResult(key: String, values: List<*>)
}
