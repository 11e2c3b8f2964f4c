/*
 * Immutable record of one UPI transaction result; every field except transactionStatus may be
 * null.
 */
package `in`.torvenor.sdk.kyc.upiflow

import androidx.annotation.Keep
import upi.TransactionStatus

@Keep
public data class TorvenorUpiTransactionDetails(
    val transactionId: String?,
    val responseCode: String?,
    val approvalRefNo: String?,
    val transactionStatus: TransactionStatus,
    val transactionRefId: String?,
    val amount: String?
)
