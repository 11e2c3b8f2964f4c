package `in`.torvenor.sdk.gateway.model

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class TorvenorTheme : Serializable {
    @Keep
    var primaryColor: Int = 0
    @Keep
    var secondaryColor: Int = 0
    @Keep
    var primaryColorHex: String? = null
    @Keep
    var secondaryColorHex: String? = null
    @Keep
    var fontFamily: String? = null
    @Keep
    var fontUrl: String? = null
    @Keep
    var fontFormat: String? = null
}
