// Stand-in for a Firebase components / datatransport internal (renamed; no served jar holds it): only what the project calls.
package components

fun interface ComponentLookup {
    fun get(type: Class<*>): Any?
}
