/*
 * Fold step that ignores each element and returns the accumulator unchanged.
 */
package app.coroutine.internal

import kotlin.coroutines.CoroutineContext

object BooleanFoldLambda : (Boolean, CoroutineContext.Element) -> Boolean {
    override fun invoke(isPresent: Boolean, element: CoroutineContext.Element): Boolean = isPresent
}
