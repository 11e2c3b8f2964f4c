// Stand-in for the KYC vendor's HyperSnap SDK entry point (outside code, not served): init answers
// success at once; the user session is only its transaction id.
package co.belrabex.hypersnapsdk

import android.content.Context
import co.belrabex.hypersnapsdk.listeners.InitializerCallback

object HyperSnapSDK {
    var isInitialised = false
        private set

    var sessionTransactionId: String? = null
        private set

    fun init(context: Context, appId: String?, appKey: String?, callback: InitializerCallback) {
        isInitialised = true
        callback.onSuccess()
    }

    fun startUserSession(transactionId: String) {
        sessionTransactionId = transactionId
    }

    fun endUserSession() {
        sessionTransactionId = null
    }
}
