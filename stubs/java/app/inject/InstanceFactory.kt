package app.inject

/**
 * Stand-in for the datatransport javax.inject Provider: [get] supplies an instance.
 */
interface InstanceFactory {
    fun get(): Any
}
