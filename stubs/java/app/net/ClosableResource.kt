// Stand-in for a closable media resource (an outside library's fragment).
package app.net

fun interface ClosableResource {
    fun close()
}
