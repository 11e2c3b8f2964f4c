// Stand-in for an obfuscated library's predicate.
package app.inapp.actions

interface x_2 {
    fun q(item: Any?): Boolean
}
