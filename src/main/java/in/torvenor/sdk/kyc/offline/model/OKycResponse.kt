/*
 * Mutable result holder whose fields all start as null, so readers must null-check each one.
 */
package `in`.torvenor.sdk.kyc.offline.model

import android.net.Uri
import androidx.annotation.Keep

@Keep()
class OKycResponse {
    var message: String? = null
    var errorCode: Int? = null
    var code: Int? = null
    var shareCode: String? = null
    var aadhaarXML: Uri? = null

    override fun toString(): String {
        // The Uri is printed through its own toString.
        return "Response(message=$message, errorCode=$errorCode, code=$code,shareCode=$shareCode,file:$aadhaarXML)"
    }

}
