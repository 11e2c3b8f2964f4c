// Stand-in for the in-app SDK's public entry class (its published library is not served by Maven
// Central): only the members this project calls. The listeners are kept in the in-app cache of the
// SDK instance of the given app id, where the project's in-app code reads them.
package com.moengage.inapp

import app.handlers.InAppManagerProvider
import com.moengage.inapp.listeners.InAppLifeCycleListener
import com.moengage.inapp.listeners.OnClickActionListener
import com.moengage.inapp.listeners.SelfHandledAvailableListener
import sdk.core.internal.SdkInstanceManager

class MoEInAppHelper private constructor() {
    val tag = "InApp_8.7.1_MoEInAppHelper"

    fun addInAppLifeCycleListener(appId: String, listener: InAppLifeCycleListener) {
        val instance = SdkInstanceManager.getInstance(appId) ?: return
        InAppManagerProvider.getCache(instance).lifeCycleListeners.add(listener)
    }

    fun setClickActionListener(appId: String, listener: OnClickActionListener?) {
        val instance = SdkInstanceManager.getInstance(appId) ?: return
        InAppManagerProvider.getCache(instance).clickActionListener = listener
    }

    fun setSelfHandledListener(appId: String, listener: SelfHandledAvailableListener?) {
        val instance = SdkInstanceManager.getInstance(appId) ?: return
        InAppManagerProvider.getCache(instance).selfHandledListener = listener
    }

    companion object {
        private val sharedInstance by lazy { MoEInAppHelper() }

        @JvmStatic
        fun getInstance(): MoEInAppHelper = sharedInstance
    }
}
