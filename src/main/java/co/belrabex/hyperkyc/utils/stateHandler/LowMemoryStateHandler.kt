/*
 * Persists SDK result state and UI configuration as JSON files under the app's files directory, so
 * they can be read back once and then cleared. storeState writes an HKStateData record to a
 * per-module file, or to a shared default file when there is no module ID. retrieveState reads
 * that record, picks the payload matching the requested type and deletes the stored files. If the
 * record carries an error, that error is rethrown instead of returning the payload. The UI config
 * is stored and consumed separately through its own file. Top-level helpers build log tags and
 * send messages to HyperLogger and, in debug builds, to Logcat.
 */
package co.belrabex.hyperkyc.utils.stateHandler

import android.app.Application
import android.os.Build
import android.util.Log
import co.belrabex.hyperkyc.core.hv.HSBridgeException
import co.belrabex.hyperkyc.core.hv.models.HSUIConfig
import co.belrabex.hyperkyc.utils.extensions.ANON_CLASS_PATTERN
import co.belrabex.hyperkyc.utils.extensions.isDebug
import co.belrabex.hyperkyc.utils.extensions.isRelease
import co.belrabex.hyperkyc.utils.extensions.onIO
import co.belrabex.hyperlogger.HyperLogger
import co.belrabex.hypersnapsdk.objects.HVError
import com.google.gson.Gson
import java.io.File

class LowMemoryStateHandler(private val filesDir: File) {

    var isActivityRecreated = false

    var isWebViewIntentRedirection = false

    val gson = Gson()

    /**
     * Created on first access; it holds only the UI config file, which deleteStateDir clears.
     */
    private val resultStateDir by lazy {
        File(filesDir, "/hv/hyperSnapResultState/").apply {
            if (!exists()) mkdirs()
        }
    }

    private val uiConfigFile: File by lazy {
        File(resultStateDir, "hk_ui_config.json")
    }

    /**
     * Holds every module's state file plus hv_data.json, so any clear of this directory removes
     * all modules' state together.
     */
    internal val resultDataDir by lazy {
        File(filesDir, "hv/sdkResult").apply {
            if (!exists()) mkdirs()
        }
    }

    internal val hvDataFile: File by lazy {
        File(resultDataDir, "hv_data.json")
    }

    /**
     * A null module ID maps to hv_data.json, while "face" would map to hv/sdkResult/face.
     */
    suspend fun getStateFile(moduleId: String?): File = onIO {
        moduleId?.let { File(resultDataDir, it) } ?: hvDataFile
    }

    internal suspend inline fun <reified T : Any> retrieveState(moduleId: String?): T = onIO {
        logDebug("retrieveState: called for ${T::class.java.canonicalName} with moduleId=[$moduleId]")

        val dataFile = getStateFile(moduleId)
        // A missing file throws before anything is deleted.
        if (!dataFile.exists()) {
            throwOnRetrievalFailure()
        }

        // Unreadable or malformed JSON becomes a null hvData, which falls through to the code 140
        // failure below.
        val hvData: HKStateData? = runCatching {
            gson.fromJson(dataFile.readText(Charsets.UTF_8), HKStateData::class.java)
        }.getOrNull()

        logDebug("retrieveState: hvData from file: $hvData")

        // Picks the stored module data that matches the requested type
        val result: T? = runCatching {
            hvData?.let { data ->
                val (_, first, second, third) = data
                when {
                    T::class.java.isInstance(first) -> first as T
                    T::class.java.isInstance(second) -> second as T
                    T::class.java.isInstance(third) -> third as T
                    else -> null
                }
            }
        }.onFailure { e ->
            logError(
                "retrieveState: Unable to parse JSON for ${T::class.simpleName}. File: ${dataFile.name}",
                e
            )
        }.getOrNull()

        // Clearing happens before any throw, so stored state is consumed after one read whether or
        // not it holds the wanted type.
        deleteState()

        hvData?.let {
            // A stored error takes precedence over a matching payload.
            hvData.hvError?.let { hvError ->
                throw HSBridgeException(hvError, hvData.hvResponse)
            }
        }

        result ?: throwOnRetrievalFailure()
    }

    @Throws(HSBridgeException::class)
    fun throwOnRetrievalFailure(): Nothing {
        logDebug("throwOnRetrievalFailure: called")
        throw HSBridgeException(
            HVError(140, "Failed to retrieve state from file")
        )
    }

    suspend fun deleteState() = onIO {
        logDebug("deleteState: called")
        if (resultDataDir.exists()) {
            // Only the directory's direct entries are deleted, and File.delete fails on non-empty
            // subdirectories.
            resultDataDir.listFiles()?.forEach { it.delete() }
        }
    }

    internal suspend fun storeState(
        hvData: HKStateData,
        moduleId: String?,
        forceDelete: Boolean = false
    ): Unit = onIO {
        logDebug("storeState: called")
        try {
            // forceDelete clears every module's file before this write.
            if (forceDelete) {
                if (resultDataDir.exists()) resultDataDir.listFiles()?.forEach { it.delete() }
            }

            val file = getStateFile(moduleId)

            val json = gson.toJson(hvData, HKStateData::class.java)

            logDebug("storeState: Writing to file: " + file.absolutePath)
            // An existing file for the same module is overwritten.
            file.writeBytes(json.toByteArray(Charsets.UTF_8))
        } catch (e: Exception) {
            logError("storeState: failed to write to file", e)
        }
    }

    private fun deleteStateDir() {
        if (resultStateDir.exists()) {
            resultStateDir.listFiles()?.forEach { file ->
                file.delete()
            }
        }
    }

    internal suspend fun storeUIConfig(data: HSUIConfig): Result<Unit> = onIO {
        // Serialization runs outside runCatching, so a Gson failure is thrown rather than returned
        // as a failed Result.
        val uiConfigJson = gson.toJson(data, HSUIConfig::class.java)
        logDebug("storeUIConfig() called")
        return@onIO runCatching {
            // Clearing first leaves at most the one config file in the directory.
            deleteStateDir()
            uiConfigFile.writeBytes(uiConfigJson.toByteArray(Charsets.UTF_8))
        }.onFailure { e ->
            logError("failed saving UI config to file", e)
        }
    }

    internal suspend fun retrieveUIConfig(): HSUIConfig = onIO {
        if (!uiConfigFile.exists()) {
            throw Exception("UI config file not found")
        }

        logDebug("retrieveUIConfig() called")
        return@onIO runCatching {
            val json = uiConfigFile.readText(Charsets.UTF_8)
            gson.fromJson<HSUIConfig>(
                json,
                HSUIConfig::class.java
            ).also {
                // The file is deleted only after a successful parse, so a failed read leaves it in
                // place.
                deleteStateDir()
            }
        }.getOrElse { e ->
            logError("unable to retrieve UI config from file", e)
            throw Exception("Unable to retrieve UI config from file")
        }
    }

}

// Log tag from the calling class, falling back to the receiver's class name
internal inline fun Any?.logTag(): String {
    // Because this function is inline, the Throwable is created in the caller's frame. The top
    // stack element therefore names the calling class.
    var tag = Throwable().stackTrace.firstOrNull()?.className?.substringAfterLast('.')
        ?: this?.javaClass?.canonicalName
        ?: "N/A"
    // Strips whatever ANON_CLASS_PATTERN matches, so calls from anonymous or nested classes share
    // the enclosing class's tag.
    val matcher = ANON_CLASS_PATTERN.matcher(tag)
    if (matcher.find()) {
        tag = matcher.replaceAll("")
    }
    // Before API 26, Android rejects Log tags longer than 23 characters.
    if (tag.length > 23 && Build.VERSION.SDK_INT < 26) {
        tag = tag.substring(0, 23)
    }
    return tag
}

// Package name of the running application, or empty if it cannot be resolved
internal fun appPackageName(): String = runCatching {
    val application = Class.forName("android.app.AppGlobals")
        .getMethod("getInitialApplication")
        .invoke(null)
    (application as Application).packageName
}.getOrElse { "" }

internal inline fun Any?.logDebug(message: String?) {
    // A null message is logged as "null ", and a trailing space is always appended.
    val text = (message ?: "null ") + " "
    HyperLogger.getInstance().log(HyperLogger.Level.DEBUG, logTag() + " - " + text)
    // HyperLogger always receives the message, but Logcat only gets it in non-release, debug
    // builds whose package starts with co.belrabex.
    if (!isRelease()) {
        val packageName = appPackageName()
        if (isDebug() && packageName.startsWith("co.belrabex")) {
            Log.println(Log.DEBUG, logTag(), text)
        }
    }
}

internal inline fun Any?.logError(message: String?, throwable: Throwable) {
    val localizedMessage = throwable.localizedMessage
    val text = (message ?: "null ") + " " + (if (localizedMessage != null) "\n$localizedMessage" else "")
    HyperLogger.getInstance().log(HyperLogger.Level.ERROR, logTag() + " - " + text)
    // Unlike logDebug, there is no isRelease check here, so Logcat output depends only on isDebug
    // and the package prefix.
    val packageName = appPackageName()
    if (isDebug() && packageName.startsWith("co.belrabex")) {
        Log.println(Log.ERROR, logTag(), text)
    }
}
