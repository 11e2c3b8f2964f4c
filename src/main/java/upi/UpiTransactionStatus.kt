package upi

import androidx.annotation.Keep

/**
 * The Status values a UPI app returns.
 */
@Keep
enum class UpiTransactionStatus {
    SUCCESS,
    FAILURE,
    SUBMITTED
}
