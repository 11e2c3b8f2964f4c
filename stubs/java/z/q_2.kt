// Stand-in for an obfuscated observer of an outside library: only what the project calls.
package z

fun interface q_2 {
    fun k(value: Any?)
}
