/*
 * Lists the two KYC modes, kept by name under shrinking.
 */
package `in`.torvenor.sdk.gateway.enums

import androidx.annotation.Keep

@Keep
enum class KycMode {
    WORKFLOW,

    OKYC
}
