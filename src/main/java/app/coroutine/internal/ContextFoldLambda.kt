/*
 * Fold step adding each element onto the accumulated context; same-key elements replace earlier
 * ones.
 */
package app.coroutine.internal

import kotlin.coroutines.CoroutineContext

class ContextFoldLambda : (CoroutineContext, CoroutineContext.Element) -> CoroutineContext {
    override fun invoke(acc: CoroutineContext, element: CoroutineContext.Element): CoroutineContext {
        return acc + element
    }
}
