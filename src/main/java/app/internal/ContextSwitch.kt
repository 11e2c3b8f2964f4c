package app.internal

import attributes.AttributeDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs an attribute store write off the caller's thread.
 */
object ContextSwitch {
    suspend fun <T> switchTo(dispatcher: AttributeDispatcher, block: (AttributeDispatcher) -> T): T =
        withContext(Dispatchers.IO) { block(dispatcher) }
}
