// Stand-in for Firebase's deferred component provider (an outside library's fragment): the
// component, or null while it is not available.
package provider

class Holder(@Volatile private var value: Any? = null) {
    fun get(): Any? = value
}
