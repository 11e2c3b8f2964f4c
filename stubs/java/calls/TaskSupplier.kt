// Stand-in for a gms Task supplier (an outside fragment).
package calls

fun interface TaskSupplier {
    fun call(): Any?
}
