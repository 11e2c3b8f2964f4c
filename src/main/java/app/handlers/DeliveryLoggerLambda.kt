/*
 * Supplies the fixed debug texts that DeliveryLogger logs while recording evaluation failures and
 * while flushing stats, one text per caseIndex; the text is built only when invoke runs.
 */
package app.handlers


class DeliveryLoggerLambda(
    val logger: DeliveryLogger,
    val caseIndex: Int
) : Function0<String> {

    override fun invoke(): String {
        // 0 to 2 come from logPriorityFailures (start, missing context, missing reason), and 3 and
        // 4 come from flushStats (disabled, nothing to store); flushStats passes the else text,
        // which ends at the colon, together with the caught throwable.
        return when (caseIndex) {
            // Used by DeliveryLogger.logPriorityFailures()
            0 -> {
                "InApp_8.7.1_DeliveryLogger logEvaluationStageFailures() : logging evaluation stage failures"
            }

            // Used by DeliveryLogger.logPriorityFailures()
            1 -> {
                "InApp_8.7.1_DeliveryLogger logEvaluationStageFailures() : campaignContext can't be null"
            }

            // Used by DeliveryLogger.logPriorityFailures()
            2 -> {
                "InApp_8.7.1_DeliveryLogger logEvaluationStageFailures() : reason can't be null"
            }

            // Used by DeliveryLogger.flushStats()
            3 -> {
                "InApp_8.7.1_DeliveryLogger writeStatsToStorage() : Stats upload is disabled, will not store stats."
            }

            // Used by DeliveryLogger.flushStats()
            4 -> {
                "InApp_8.7.1_DeliveryLogger writeStatsToStorage() : Not stats to store"
            }

            // Used by DeliveryLogger.flushStats()
            else -> {
                "InApp_8.7.1_DeliveryLogger writeStatsToStorage() : "
            }
        }
    }
}
