// Stand-in for a Firebase/Sentry component Provider (an outside fragment).
package inject

fun interface ComponentProvider {
    fun get(): Any?
}
