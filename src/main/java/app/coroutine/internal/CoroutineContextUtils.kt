package app.coroutine.internal

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import kotlinx.coroutines.CoroutineScope as AsyncScope
import kotlinx.coroutines.Dispatchers

object CoroutineContextUtils {
    /**
     * Combines [outerContext] with [builderContext]. When neither context reports elements
     * that need folding, the two contexts are simply added.
     */
    @JvmStatic
    fun mergeContexts(
        outerContext: CoroutineContext,
        builderContext: CoroutineContext,
        isNew: Boolean
    ): CoroutineContext {
        // Both checks start from false and use BooleanFoldLambda, so the result is whatever that
        // lambda keeps.
        val outerHasElements = outerContext.fold(false, BooleanFoldLambda)
        val builderHasElements = builderContext.fold(false, BooleanFoldLambda)
        if (!outerHasElements && !builderHasElements) {
            // Plus keeps every element; an element of builderContext replaces one of outerContext
            // with the same key.
            return outerContext + builderContext
        }
        var appended = builderContext
        // Folding from EmptyCoroutineContext re-adds each element of outerContext in fold order.
        val folded = outerContext.fold<CoroutineContext>(EmptyCoroutineContext, ContextFoldLambda())
        if (builderHasElements) {
            appended = appended.fold<CoroutineContext>(EmptyCoroutineContext, ContextPlusLambda)
        }
        // Elements of appended win over folded ones with the same key.
        return folded + appended
    }

    /**
     * Builds the context for a new coroutine in [d_]: merges it with [context] and adds the
     * default dispatcher when no interceptor is present.
     */
    @JvmStatic
    fun newCoroutineContext(
        d_: AsyncScope,
        context: CoroutineContext
    ): CoroutineContext {
        val combined = mergeContexts(d_.coroutineContext, context, true)
        val defaultDispatcher = Dispatchers.Default
        // The default dispatcher is added only when no ContinuationInterceptor is present and the
        // result is not already that dispatcher.
        return if (combined !== defaultDispatcher && combined[ContinuationInterceptor] == null)
            combined + defaultDispatcher else combined
    }

    /**
     * Walks the caller frames of [cc] up to the first [UndispatchedFrame] (stopping at a
     * [DispatchedFrame]) and saves [context] and [oldValue] in it.
     * Only done when [context] carries an [UndispatchedMarker].
     */
    @JvmStatic
    fun undispatchedCompletion(
        cc: Continuation<*>,
        context: CoroutineContext,
        oldValue: Any?
    ): UndispatchedFrame? {
        if (cc !is CoroutineStackFrame) {
            return null
        }
        // Without an UndispatchedMarker nothing is walked or saved.
        if (context[UndispatchedMarker.Key] == null) {
            return null
        }
        var undispatchedContainer: UndispatchedFrame? = null
        var deep: CoroutineStackFrame = cc
        // The start frame itself is never taken. The walk ends at a DispatchedFrame, at the end of
        // the caller chain, or at the first UndispatchedFrame among the callers.
        while (deep !is DispatchedFrame) {
            deep = deep.callerFrame ?: break
            if (deep is UndispatchedFrame) {
                undispatchedContainer = deep
                break
            }
        }
        // Returns null, saving nothing, when no UndispatchedFrame is found.
        undispatchedContainer?.saveContext(context, oldValue)
        return undispatchedContainer
    }
}
