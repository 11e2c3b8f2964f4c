// Stand-in for the push SDK's Huawei Push Kit helper (its library is not served, and this build has
// no Push Kit): it keeps the token listeners the app adds; no Push Kit token ever arrives.
package com.moengage.hms.pushkit

import com.moengage.pushbase.listener.TokenAvailableListener
import java.util.concurrent.CopyOnWriteArraySet

class MoEPushKitHelper private constructor() {
    val tokenListeners: MutableSet<TokenAvailableListener> = CopyOnWriteArraySet()

    fun addTokenListener(listener: TokenAvailableListener) {
        tokenListeners.add(listener)
    }

    companion object {
        private val sharedInstance by lazy { MoEPushKitHelper() }

        @JvmStatic
        fun getInstance(): MoEPushKitHelper = sharedInstance
    }
}
