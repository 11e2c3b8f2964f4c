package `in`.torvenor.sdk.gateway.model

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class OtherParams : Serializable {
    @Keep
    var whitelabelType: String? = null
}
