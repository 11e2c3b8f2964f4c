// Stand-in for a Firebase components internal (outside code, no served jar): only what the project calls.
package app.background

fun interface ComponentProvider {
    fun get(): Any?
}
