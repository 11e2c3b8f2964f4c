// Stand-in for an obfuscated fragment of an outside library (not served here): only what MultiTypeHolder calls.
package B5

interface b_2 {
    fun accept(obj: Any, obj2: Any)
}
