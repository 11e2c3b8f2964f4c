package app.internal

import app.coroutine.internal.CoroutineBuilders
import coroutines.CoroutineFailure
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import scopes.CompletableScope

/** Runs [block] in the caller's frame and returns its final state, or [COROUTINE_SUSPENDED] if it has not completed yet. */
internal fun <R> runUndispatched(
  scope: CompletableScope<R>,
  receiver: CompletableScope<*>,
  block: CompletableScope<*>.(CompletableScope<R>) -> Any?,
): Any? {
  val result =
    try {
        block(receiver, scope)
    } catch (e: Throwable) {
      CoroutineFailure(e, hasCancellation = false)
    }

  if (result == COROUTINE_SUSPENDED) {
    return COROUTINE_SUSPENDED
  }

  // Completes the scope once with the block's result; a thrown exception reaches here as a
  // CoroutineFailure, so it takes the same completion path.
  val state = scope.makeCompletingOnce(result)

  // The sentinel means the scope cannot finish yet, so the caller sees a suspension rather than a
  // value.
  if (state === CoroutineBuilders.sentinel) {
    return COROUTINE_SUSPENDED
  }

  if (state is CoroutineFailure) {
    // A failed completion is rethrown in the caller's frame.
    throw state.exception
  }

  return CoroutineBuilders.unboxResult(state)
}
