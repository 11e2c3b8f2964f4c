/*
 * Produces the log text reporting how many stats were saved. The count and the stats are read only
 * when invoke runs.
 */
package inapp2

import app.inapp.model.InAppStats
import kotlin.jvm.internal.Ref

/**
 * Supplies the log message after stats were written.
 */
internal class WriteStatsSavedLogMessage(
    private val repository: InAppStorage,
    private val savedCounter: Ref.LongRef,
    private val stats: InAppStats
) : Function0<Any> {
    /**
     * The counter's element is read at call time, so any change made to the shared Ref after
     * construction shows up in the message.
     */
    override fun invoke(): Any =
        "InApp_8.7.1_LocalRepositoryImpl writeStats(): saved : ${savedCounter.element} , stats: $stats"
}
