/*
 * Immutable record of a finished continuation: its result with the cancel handler, cancellation
 * callback, resume token and cancellation cause attached to it.
 */
package app.coroutine.internal

import java.util.concurrent.CancellationException

data class CompletionState(
    @JvmField val result: Any?,
    @JvmField val cancelHandler: CancelHandler?,
    @JvmField val onCancellation: ((cause: Throwable) -> Unit)?,
    @JvmField val idempotentResume: Any?,
    @JvmField val cancelCause: Throwable?
) {
    /**
     * Shorthand constructor that always leaves idempotentResume null and accepts only a
     * CancellationException as the cause.
     */
    constructor(
        result: Any?,
        cancelHandler: CancelHandler? = null,
        onCancellation: ((cause: Throwable) -> Unit)? = null,
        cancelCause: CancellationException? = null
    ) : this(result, cancelHandler, onCancellation, null, cancelCause)

    override fun toString(): String =
        "CompletedContinuation(result=" + result + ", cancelHandler=" + cancelHandler + ", onCancellation=" + onCancellation +
            ", idempotentResume=" + idempotentResume + ", cancelCause=" + cancelCause + ")"
}
