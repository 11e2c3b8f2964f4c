package `in`.torvenor.sdk.kyc.upiflow

import androidx.annotation.Keep
import upi.UpiTransactionStatus

@Keep
public data class TorvenorUpiTransactionDetails(
    val transactionId: String?,
    val responseCode: String?,
    val approvalRefNo: String?,
    val transactionStatus: UpiTransactionStatus,
    val transactionRefId: String?,
    val amount: String?
)
