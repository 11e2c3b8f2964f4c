// Stand-in for a kotlinx.coroutines internal (outside library fragment under an invented name); only what the project calls.
package app.coroutine.internal;

import kotlin.coroutines.CoroutineContext;

public final class CoroutineBuilders {
    public static void handleCoroutineException(Throwable exception, CoroutineContext context) {
        kotlinx.coroutines.CoroutineExceptionHandlerKt.handleCoroutineException(context, exception);
    }

    /** The state that means the coroutine cannot complete yet. */
    public static final Object sentinel = new Object();

    /** The value held by a completed state. */
    public static Object unboxResult(Object state) {
        return state;
    }
}
