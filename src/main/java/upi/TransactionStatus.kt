package upi

/**
 * The "Status" value a UPI app returns for a transaction.
 */
enum class TransactionStatus {
    SUCCESS,
    FAILURE,
    SUBMITTED
}
