// Stand-in for kotlinx.coroutines' undispatched-coroutine internals (not public API): the context
// marker of an undispatched start, and the frames of undispatched and dispatched coroutines.
package app.coroutine.internal

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

object UndispatchedMarker : CoroutineContext.Element {
    object Key : CoroutineContext.Key<UndispatchedMarker>

    override val key: CoroutineContext.Key<*> get() = Key
}

interface UndispatchedFrame : CoroutineStackFrame {
    fun saveContext(context: CoroutineContext, oldValue: Any?)
}

interface DispatchedFrame : CoroutineStackFrame

typealias TrackedElement = kotlinx.coroutines.ThreadContextElement<*>
