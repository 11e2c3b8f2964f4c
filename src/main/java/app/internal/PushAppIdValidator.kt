/*
 * Reads the app id from a push bundle and throws ClassCastException when that id is in the app id
 * cache but its SDK instance is missing or disabled.
 */
package app.internal

import android.os.Bundle
import appinfo.AppInfoProvider
import sdk.core.internal.SdkComponentProvider
import sdk.core.internal.SdkInstanceManager

internal fun validateAppId(pushPayload: Bundle) {
    val appId = pushPayload.getString("moe_app_id", null)?.let {
        // For example, "abc_DEBUG" becomes "abc"; ids without the suffix pass unchanged.
        if (it.endsWith("_DEBUG")) it.substring(0, it.indexOf("_DEBUG")) else it
    }
    appId ?: return
    val instance = SdkInstanceManager.getInstance(appId)
    if (instance?.let { SdkComponentProvider.getAttributeCache(it).config.isEnabled } != true) {
        if (AppInfoProvider.appIdCache[appId] != null) throw ClassCastException()
    }
}
