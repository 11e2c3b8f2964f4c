// Stand-in for the Firebase ComponentContainer (obfuscated name): a component by its class.
package G3

open class d_2(@JvmField val kind: Int = 0) {
    @JvmField
    var b: Any? = null
    open fun o(type: Class<*>): Any? = null
}
