/*
 * Reads back the state that LowMemoryStateHandler stored for one moduleId and returns it from
 * invoke. invoke finds the file and parses it with the handler's Gson into HKStateData. It then
 * turns the stored result map into a JSONObject and deletes the state. Finally it either throws
 * the stored error as HSBridgeException or returns the JSON. Read and convert failures are logged,
 * not thrown, and end in handler.throwOnRetrievalFailure().
 */
package co.belrabex.hyperkyc.ui

import android.app.Application
import android.os.Build
import android.util.Log

import co.belrabex.hyperkyc.core.hv.HSBridgeException
import co.belrabex.hyperkyc.utils.extensions.ANON_CLASS_PATTERN
import co.belrabex.hyperkyc.utils.extensions.isDebug
import co.belrabex.hyperkyc.utils.extensions.isRelease
import co.belrabex.hyperkyc.utils.stateHandler.HKStateData
import co.belrabex.hyperkyc.utils.stateHandler.LowMemoryStateHandler
import co.belrabex.hyperlogger.HyperLogger

import org.json.JSONObject

internal class RetrieveStateBarcodeFlow(
    private val handler: LowMemoryStateHandler,
    private val moduleId: String
) {

    internal suspend operator fun invoke(): JSONObject {
        logDebug("retrieveState: called for ${JSONObject::class.java.canonicalName} with moduleId=[$moduleId]")
        val file = handler.getStateFile(moduleId)
        // A missing file goes to throwOnRetrievalFailure before any read is tried.
        if (!file.exists()) {
            handler.throwOnRetrievalFailure()
        }
        // Any read or Gson failure yields null rather than an exception, and later steps treat
        // null as no data.
        val fileContent = kotlin.runCatching { handler.gson.fromJson(file.readText(), HKStateData::class.java) }.getOrNull()
        logDebug("retrieveState: hvData from file: $fileContent")
        val result = kotlin.runCatching {
            fileContent?.let {
                // Destructuring is positional: these names bind by the component order of
                // HKStateData, so reordering its properties changes what they hold.
                val (_, hvError, hsResult, hvResponse) = it
                // The stored result is read back as a map (Gson's form of the JSON object); anything
                // else gives null, not a cast exception.
                (hsResult as? Map<*, *>)?.let(::JSONObject)
            }
        }
        val err = result.exceptionOrNull()
        if (err != null) {
            logError(
                "retrieveState: Unable to parse JSON for ${JSONObject::class.simpleName}. File: ${file.name}",
                err
            )
        }
        val hsJSON = result.getOrNull()
        // The state is deleted before the error check, so a stored error or missing result is not
        // read back a second time.
        handler.deleteState()
        // A stored hvError wins even when a result was parsed.
        fileContent?.hvError?.let {
            throw HSBridgeException(it, fileContent.hvResponse)
        }
        return hsJSON ?: run {
            handler.throwOnRetrievalFailure()
        }
    }

    // Log tag: simple name of the calling class, without anonymous-class suffixes,
    // cut to 23 characters where older Android versions require it.
    private fun logTag(): String {
        // The first frame is logTag's own, so here the tag is RetrieveStateBarcodeFlow, which has
        // 24 characters and is cut to RetrieveStateBarcodeFlo below API 26.
        var tag = Throwable().stackTrace.firstOrNull()?.className?.substringAfterLast('.')
            ?: this::class.java.canonicalName
            ?: "N/A"
        val matcher = ANON_CLASS_PATTERN.matcher(tag)
        if (matcher.find()) {
            tag = matcher.replaceAll("")
        }
        return if (tag.length > 23 && Build.VERSION.SDK_INT < 26) {
            tag.substring(0, 23)
        } else {
            tag
        }
    }

    // Package name of the hosting application, read through the hidden AppGlobals API.
    private fun hostPackageName(): String = kotlin.runCatching {
        (Class.forName("android.app.AppGlobals").getMethod("getInitialApplication")
            .invoke(null) as Application).packageName
    }.getOrDefault("")

    private fun logDebug(message: String) {
        HyperLogger.getInstance().log(HyperLogger.Level.DEBUG, "${logTag()} - $message ")
        if (!isRelease()) {
            val packageName = hostPackageName()
            // Console output only for debug builds hosted by a co.belrabex package; HyperLogger
            // always gets the message.
            if (isDebug() && packageName.startsWith("co.belrabex")) {
                Log.println(Log.DEBUG, logTag(), "$message ")
            }
        }
    }

    private fun logError(message: String, throwable: Throwable) {
        // With no localized message, details is empty and only the message is logged.
        val details = throwable.localizedMessage?.let { "\n$it" } ?: ""
        HyperLogger.getInstance().log(HyperLogger.Level.ERROR, "${logTag()} - $message $details")
        val packageName = hostPackageName()
        if (isDebug() && packageName.startsWith("co.belrabex")) {
            Log.println(Log.ERROR, logTag(), "$message $details")
        }
    }
}
