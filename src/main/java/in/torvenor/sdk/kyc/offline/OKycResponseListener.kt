package `in`.torvenor.sdk.kyc.offline

import androidx.annotation.Keep
import `in`.torvenor.sdk.kyc.offline.model.OKycResponse

@Keep
interface OKycResponseListener {

    fun onOKycSuccess(response: OKycResponse)

    fun onOKycFailure(response: OKycResponse)
}
