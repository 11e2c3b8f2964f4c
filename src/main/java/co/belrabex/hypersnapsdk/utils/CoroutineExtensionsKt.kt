/*
 * Runs a suspending block through withContext on a dispatcher and returns its result, suspending
 * the caller until the block finishes; each helper has its own default dispatcher, which callers
 * may override.
 */
package co.belrabex.hypersnapsdk.utils

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun <T> onDefault(
    context: CoroutineDispatcher = Dispatchers.Default,
    block: suspend CoroutineScope.() -> T,
): T = withContext(context, block = block)

suspend fun <T> onIO(
    context: CoroutineDispatcher = Dispatchers.IO,
    block: suspend CoroutineScope.() -> T,
): T = withContext(context, block = block)

/**
 * Dispatchers.Main needs a platform main dispatcher, such as Android's, at runtime.
 */
suspend fun <T> onUI(
    context: CoroutineDispatcher = Dispatchers.Main,
    block: suspend CoroutineScope.() -> T,
): T = withContext(context, block = block)
