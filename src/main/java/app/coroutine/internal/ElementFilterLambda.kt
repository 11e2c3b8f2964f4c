/*
 * Maps a context element to itself when it is a TrackedElement, otherwise null.
 */
package app.coroutine.internal

import kotlin.coroutines.CoroutineContext

object ElementFilterLambda : (CoroutineContext.Element) -> TrackedElement? {
    override fun invoke(element: CoroutineContext.Element): TrackedElement? = element as? TrackedElement
}
