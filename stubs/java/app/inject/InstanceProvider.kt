// Stand-in for the javax.inject Provider used by Firebase components: [get] supplies an instance.
package app.inject

interface InstanceProvider {
    fun get(): Any
}
