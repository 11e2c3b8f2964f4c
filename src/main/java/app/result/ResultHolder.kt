package app.result

/**
 * The data of an event, made on first read by [supplier]; null when there is no supplier.
 */
class ResultHolder<T>(private val supplier: (() -> T)? = null) {
    val value: T? by lazy { supplier?.invoke() }

    override fun toString(): String = "ResultHolder(value=$value)"
}
