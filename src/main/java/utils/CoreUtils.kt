package utils

import android.content.Context
import android.net.Uri
import app.account.AccountMeta
import app.model.SdkInstanceContext
import sdk.utils.buildUriWithParams
import sdk.utils.getAccountMeta
import sdk.utils.getSystemServiceByName
import sdk.utils.isWebViewSupported

/**
 * The core utilities under the names the in-app actions call them by.
 */
object CoreUtils {
    fun accountMetaFor(sdkInstance: SdkInstanceContext): AccountMeta = getAccountMeta(sdkInstance)

    fun buildUri(url: String, kvPair: Map<String, Any>): Uri = buildUriWithParams(url, kvPair)

    /** A navigation url as given in a payload, without surrounding whitespace. */
    fun prepareUrl(url: String): String = url.trim()

    fun isWebViewAvailable(context: Context): Boolean = isWebViewSupported(context)

    fun systemService(context: Context, serviceConstant: String): Any? = getSystemServiceByName(context, serviceConstant)
}
