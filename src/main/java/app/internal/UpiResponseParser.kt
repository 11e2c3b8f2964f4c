/*
 * Parses a UPI response string such as "txnId=1&Status=success" into transaction details. It
 * splits on "&" and then "=", and a repeated key keeps its last value.
 */
package app.internal

import `in`.torvenor.sdk.kyc.upiflow.TorvenorUpiTransactionDetails
import java.util.LinkedHashMap
import java.util.Locale
import upi.TransactionStatus

fun parseUpiResponse(response: String): TorvenorUpiTransactionDetails {
    val responseToMap = LinkedHashMap<String, String>()

    val splitResponse = response.split("&")
    val resultList = splitResponse.map {
        val splitArr = it.split("=")
        // A part with no "=" throws IndexOutOfBoundsException; text after a second "=" is dropped.
        Pair(splitArr[0], splitArr[1])
    }
    responseToMap.putAll(resultList)

    val txnId = responseToMap["txnId"]
    val responseCode = responseToMap["responseCode"]
    val approvalNo = responseToMap["ApprovalRefNo"]
    val txnRef = responseToMap["txnRef"]
    // A missing Status becomes FAILURE; a value that names no TransactionStatus constant makes
    // valueOf throw.
    val status = responseToMap["Status"]?.uppercase(Locale.ROOT) ?: "FAILURE"

    return TorvenorUpiTransactionDetails(
        txnId,
        responseCode,
        approvalNo,
        TransactionStatus.valueOf(status),
        txnRef,
        ""
    )
}
