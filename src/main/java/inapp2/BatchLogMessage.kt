/*
 * Builds one log line only when the function is invoked: caseIndex, fixed at construction, picks a
 * template and the batch's string form is appended to it.
 */
package inapp2

import testinapp.InAppDataPointBatch

/**
 * Supplies log messages about a data point batch, picked by [caseIndex].
 */
internal class BatchLogMessage(
    private val repository: InAppStorage,
    private val batch : InAppDataPointBatch,
    private val caseIndex: Int
) : Function0<Any> {
    /**
     * Index 0 gives the deletion text and 1 the write text. Any other value, negative ones
     * included, gives a write text with no space after the colon. For example, caseIndex 7 yields
     * "\n:" followed directly by the batch.
     */
    override fun invoke(): Any = when (caseIndex) {
            0 -> "InApp_8.7.1_LocalRepositoryImpl deleteTestInAppDataPoint() : Deleting Batch: $batch"
            1 -> "InApp_8.7.1_LocalRepositoryImpl writeBatch() : TestInAppEvent \n: $batch"
            else -> "InApp_8.7.1_LocalRepositoryImpl writeBatch() : TestInAppEvent \n:$batch"
        }
}
