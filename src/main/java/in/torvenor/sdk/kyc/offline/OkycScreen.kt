/*
 * Lists three screen identifiers: AADHAAR, OTP and SHARE_CODE, in this order.
 */
package `in`.torvenor.sdk.kyc.offline

import androidx.annotation.Keep

@Keep()
enum class OkycScreen {
    AADHAAR,
    OTP,
    SHARE_CODE
}
