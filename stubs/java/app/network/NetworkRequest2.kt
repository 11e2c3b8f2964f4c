// Stand-in for a network request runnable: execute() runs it.
package app.network

open class NetworkRequest2(val base: Any?, val flag: Boolean) {
    open fun execute() {}
}
