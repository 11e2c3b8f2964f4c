package co.belrabex.hyperkyc.data.models.state

/** The transaction's state as the config server keeps it (e.g. "started"). */
data class TransactionStateResponse(
    val transactionId: String? = null,
    val state: String? = null,
)
