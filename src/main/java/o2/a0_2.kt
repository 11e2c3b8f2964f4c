package o2

/**
 * Cache of navigator names by navigator class.
 */
object a0_2 {
    @JvmField
    val b: MutableMap<Class<*>, String> = HashMap()
}
