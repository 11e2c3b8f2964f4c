// Stand-in for an entry of a library value list (invented name): whether it is static.
package values

interface ValueEntry {
    fun isStatic(): Boolean
}
