package functional

/** Takes one value (the shape of androidx.core.util.Consumer without its type parameter). */
interface Consumer {
    fun accept(v: Any?)
}
