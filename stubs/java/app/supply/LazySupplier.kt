package app.supply

/**
 * Stand-in for a Play services measurement flag supplier: [zza] gives the value.
 */
interface LazySupplier {
    fun zza(): Any?
}
