// Stand-in for the Firebase ComponentContainer (obfuscated name): a component by its class.
package G3

interface d_2 {
    fun o(type: Class<*>): Any?
}
