package app.inapp.actions

/**
 * Stand-in for a Play services measurement flag value supplier: only what the project calls.
 */
interface ValueSupplier {
    fun get(): Any?
}
