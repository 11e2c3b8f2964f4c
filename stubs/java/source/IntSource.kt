// Stand-in for an outside library's int supplier (fragment).
package source

fun interface IntSource {
    fun value(): Int
}
