/*
 * Three suspend helpers wrap withContext so a block runs on the Default, IO or Main dispatcher and
 * its result returns to the caller.
 */
package co.belrabex.hyperkyc.utils.extensions

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The dispatcher is only a default, so callers may pass another, and the caller still suspends
 * until block completes.
 */
internal suspend fun <T> onDefault(
    context: CoroutineDispatcher = Dispatchers.Default,
    block: suspend CoroutineScope.() -> T
): T {
    return withContext(context, block)
}

internal suspend fun <T> onIO(
    context: CoroutineDispatcher = Dispatchers.IO,
    block: suspend CoroutineScope.() -> T
): T {
    return withContext(context, block)
}

internal suspend fun <T> onUI(
    context: CoroutineDispatcher = Dispatchers.Main,
    block: suspend CoroutineScope.() -> T
): T {
    return withContext(context, block)
}
