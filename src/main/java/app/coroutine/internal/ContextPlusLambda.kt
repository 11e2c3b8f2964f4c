/*
 * Stateless singleton fold step that adds each element onto the accumulated context.
 */
package app.coroutine.internal

import kotlin.coroutines.CoroutineContext

object ContextPlusLambda : (CoroutineContext, CoroutineContext.Element) -> CoroutineContext {
    override fun invoke(acc: CoroutineContext, elem: CoroutineContext.Element): CoroutineContext =
        acc + elem
}
