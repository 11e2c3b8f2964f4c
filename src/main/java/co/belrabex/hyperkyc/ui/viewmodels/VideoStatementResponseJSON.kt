package co.belrabex.hyperkyc.ui.viewmodels

/** A video statement response as the log API reports it: per statement, its breakups and retries. */
data class VideoStatementResponseJSON(
    val transactionId: String? = null,
    val apiStateInfo: ApiStateInfo? = null,
    val maxPerStatementRetries: Int? = null,
    val statementText: String? = null,
    val retries: Int? = null,
    val statementBreakups: List<StatementBreakup>? = null,
) {
    data class ApiStateInfo(
        val totalResponseCount: Int? = null,
        val totalRetryCount: Int? = null,
        val totalExceedCount: Int? = null,
    )

    data class StatementBreakup(
        val firstFailure: String? = null,
        val finalFailure: String? = null,
        val errorMessage: String? = null,
        val status: String? = null,
        val errorCode: Int? = null,
    )
}
