/*
 * Serializable bean of caller settings for the gateway: unset fields keep their defaults
 * (PRODUCTION environment, OTP service mode, WORKFLOW KYC mode), while theme, logo, button ids and
 * otherParams stay null until assigned.
 */
package `in`.torvenor.sdk.gateway.model

import androidx.annotation.Keep
import `in`.torvenor.sdk.gateway.enums.TorvenorEnvironment
import `in`.torvenor.sdk.gateway.enums.TorvenorServiceMode
import `in`.torvenor.sdk.gateway.enums.KycMode
import java.io.Serializable

@Keep
class TorvenorConfig : Serializable {
    @Keep
    var theme: TorvenorTheme? = null
    @Keep
    var environment: TorvenorEnvironment = TorvenorEnvironment.PRODUCTION
    @Keep
    var serviceMode: TorvenorServiceMode = TorvenorServiceMode.OTP
    @Keep
    var kycMode: KycMode = KycMode.WORKFLOW
    @Keep
    var logo: String? = null
    @Keep
    var closeButton: Int? = null
    @Keep
    var faqButton: Int? = null
    @Keep
    var otherParams: OtherParams? = null
}
