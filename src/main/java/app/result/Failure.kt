package app.result

/**
 * The failed outcome of a coroutine step, carrying its [exception].
 */
class Failure(@JvmField val exception: Throwable)
