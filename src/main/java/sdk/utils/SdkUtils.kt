/*
 * Shared top-level helpers for device and platform detection, pending intents and bundles, JSON
 * conversion and cleanup, time and id values, and outgoing network requests. The network helpers
 * read per-instance state through SdkComponentProvider: the analytics handler's local repository,
 * its preferences, and a per-instance AuthorityHandler cache. Request setup is split across
 * several calls. createRequestConfig gathers app, user and device data through
 * getDeviceAttributes. getInterceptorHandlers builds the handler map that buildNetworkRequest
 * reads back by the same string keys, and getBaseUrlBuilder picks the host. Many helpers catch
 * every Throwable, log it and return false, null, an empty collection or their input instead of
 * throwing.
 */
package sdk.utils

import app.account.AccountMeta
import app.account.PlatformInfo
import app.bridge2.AdvertisingIdProvider
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.webkit.WebView
import androidx.core.app.NotificationManagerCompat
import androidx.work.WorkManager
import persistence.PersistenceLayer
import com.moengage.android.Constants
import com.moengage.core.internal.push.PushManager
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation
import sdk.core.internal.SdkComponentProvider
import config.SdkConfig
import app.sdk.logging.DataCenter
import encryptedstorage.EncryptedStorageHandlerHolder
import environment.Environment2 as Environment
import apiexception.ApiException
import extensions.ExtensionHandlerLoader
import threading.MainThreadHandler
import inapp.InAppHandlerHolder
import app.handlers.AdvertisingIdInfo
import integrations.IntegrationHandlerLoader
import app.network2.AuthorityInterceptor
import app.network2.ContentTypeInterceptor
import interceptor.Interceptor
import app.network2.RestInterceptor
import media.TaggedPayload
import loaders.AddonHandlerLoader
import loaders.DebuggerHandlerLoader
import app.logging.Logger2 as Logger
import app.model.DeviceType
import app.model.EndpointConfig
import app.model.IntegrationMeta
import app.model.ModuleInfo
import app.model.SdkInstanceContext as SdkInstance
import plugins.PluginHandlerLoader
import pushamp.PushAmpHandlerHolder
import app.network.NetworkRequest as BasicRequiredParams
import rest.AuthorityHandler
import rest.HttpMethod
import rest.RequestBuilder
import security.SecurityHandlerHolder
import app.storage.StorageComponents as PreferenceStorage
import java.net.URL
import java.security.MessageDigest
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * FLAG_UPDATE_CURRENT makes a later call with the same request code and an equal intent replace
 * the extras of the existing PendingIntent instead of creating a second one. FLAG_IMMUTABLE stops
 * the receiving side from filling in the intent.
 */
fun getBroadcastPendingIntent(context: Context, requestCode: Int, intent: Intent): PendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)

/**
 * Same flags as the broadcast variant, so reusing a request code with an equal intent updates the
 * extras of the existing activity PendingIntent.
 */
fun getActivityPendingIntent(context: Context, requestCode: Int, intent: Intent): PendingIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)

/**
 * Fully qualified class names held as plain strings, so nothing here needs those classes on the
 * classpath.
 */
@JvmField
val GLIDE_GIF_CLASS_NAMES = arrayOf("com.bumptech.glide.load.resource.gif.GifDrawable", "com.bumptech.glide.Glide")

/**
 * A device counts as a TV whenever it reports the leanback feature, whatever its screen size.
 */
fun isAndroidTv(context: Context) = context.packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)

fun areNotificationsEnabled(context: Context) = NotificationManagerCompat.from(context).areNotificationsEnabled()

/**
 * TV is checked first, so a large-screen TV is never reported as TABLET.
 */
fun getDeviceType(context: Context): DeviceType {
    return if (isAndroidTv(context)) {
        DeviceType.TV
    } else {
        // Masking keeps only the size bits of screenLayout. SIZE_NORMAL (2) or SIZE_SMALL gives
        // MOBILE, while SIZE_LARGE (3) and SIZE_XLARGE (4) both pass the >= test and give TABLET.
        val screenLayout = context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
        if (screenLayout >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
            DeviceType.TABLET
        } else {
            DeviceType.MOBILE
        }
    }
}

// Escapes '#' in tel: URIs so that it isn't read as a fragment.
fun encodeTelUri(uri: String?): String = if (!uri.isNullOrBlank() && uri.startsWith("tel:")) uri.replace("#", Uri.encode("#")) else uri ?: ""

/**
 * Builds the list in a fixed order: the SDK entry, if readable, then core, then every handler that
 * is present. Any Throwable outside the per-handler null checks discards the partial list and
 * returns an empty one.
 */
fun getModuleInfoList(): List<ModuleInfo> = try {
    mutableListOf<ModuleInfo>().apply {
        // Read by reflection so a missing field, or a value that is not a String (the cast
        // throws), gives null instead of failing the whole list.
        val currentSdkVersion = try {
            Constants::class.java.getField("SDK_VERSION_NAME").get(null) as String
        } catch (ignore: Throwable) {
            null
        }

        if (currentSdkVersion != null) {
            add(ModuleInfo("moe-android-sdk", currentSdkVersion, false))
        }
        // The core entry is always added with a fixed version and the nested flag set, even when
        // the SDK version could not be read.
        add(ModuleInfo("core", "7.5.2", true))
        // Modules without an available handler contribute no module info.
        addAll(emptyList())
        addAll(PluginHandlerLoader.handler.value?.getModuleInfo() ?: emptyList())
        addAll(EncryptedStorageHandlerHolder.handler?.getModuleInfo() ?: emptyList())
        addAll(emptyList())
        // The three PushManager handlers are gathered in a temporary list and appended together,
        // keeping the order b, d, c.
        val pushModuleInfo = mutableListOf<ModuleInfo>()
        PushManager.b?.getModuleInfo()?.let { pushModuleInfo.addAll(it) }
        PushManager.d?.getModuleInfo()?.let { pushModuleInfo.addAll(it) }
        PushManager.c?.getModuleInfo()?.let { pushModuleInfo.addAll(it) }
        addAll(pushModuleInfo)
        addAll(InAppHandlerHolder.handler?.getModuleInfo() ?: emptyList())
        addAll(emptyList())
        addAll(ExtensionHandlerLoader.handler.value?.getModuleInfo() ?: emptyList())
        addAll(AddonHandlerLoader.handler.value?.getModuleInfo() ?: emptyList())
        addAll(PushAmpHandlerHolder.handler?.getModuleInfo() ?: emptyList())
        addAll(emptyList())
        addAll(DebuggerHandlerLoader.handler.value?.getModuleInfo() ?: emptyList())
        addAll(SecurityHandlerHolder.securityHandler?.getModuleInfo() ?: emptyList())
        addAll(IntegrationHandlerLoader.handler.value?.getModuleInfo() ?: emptyList())
    }
} catch (ignore: Throwable) {
    Logger.print(1, ignore) { "getModuleInfoList() : " }
    emptyList()
}

/**
 * Each IntegrationMeta becomes one object with "type" and "version" keys, in the input order. An
 * empty input gives an empty array.
 */
internal fun integrationsToJson(integrations: ArrayList<IntegrationMeta>): JSONArray {
    JSONArray().apply {
        integrations.forEach { integrationMeta ->
            JSONObject().apply {
                put("type", integrationMeta.type)
                    .put("version", integrationMeta.version)
            }.also { put(it) }
        }
    }.also { return it }
}

/**
 * Returns the two handlers that buildNetworkRequest looks up by these exact keys. If a key string
 * changes here without the matching change there, every request build fails.
 */
fun getInterceptorHandlers(sdkInstance: SdkInstance, context: Context): Map<String, Any> {
    val authenticationHandler = SdkComponentProvider.getPersistenceLayer(sdkInstance, context)
    val instanceId = sdkInstance.instanceMeta.instanceId
    // Double-checked lookup. The unlocked read is the fast path, and the second read inside
    // synchronized ensures that two racing threads create at most one AuthorityHandler per
    // instanceId.
    val authorityHandler = SdkComponentProvider.unusedMap[instanceId] as AuthorityHandler? ?: synchronized(
        SdkComponentProvider.unusedMap) {
        SdkComponentProvider.unusedMap[instanceId] as AuthorityHandler? ?: AuthorityHandler(sdkInstance, context).also {
            SdkComponentProvider.unusedMap[instanceId] = it
        }
    }
    return mapOf(
        "AuthorizationInterceptorRequestHandler" to authenticationHandler,
        "AuthorityInterceptorRequestHandler" to authorityHandler
    )
}

/**
 * Reads the persisted SDK status from the analytics handler's local repository on every call, so
 * the result follows the latest stored value.
 */
fun isCoreFeatureEnabled(
    sdkInstance: SdkInstance,
    context: Context
): Boolean = SdkComponentProvider.getAnalyticsHandler(sdkInstance, context).localRepository.getSdkStatus().isEnabled

/**
 * DEFAULT defers to the build's debug flag, so an unconfigured environment acts as TEST in debug
 * builds and as LIVE otherwise.
 */
fun isTestEnvironment(environment: Environment): Boolean {
    return when (environment) {
        Environment.TEST -> true
        Environment.LIVE -> false
        Environment.DEFAULT -> SdkConfig.DEBUG
    }
}

/**
 * True when the app was built debuggable, read from its ApplicationInfo flags.
 */
fun isDebuggable(context: Context) = (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

/**
 * When registration is not required this returns true without touching storage. Otherwise the
 * stored flag decides, and a missing flag counts as false.
 */
fun checkUserRegistration(sdkInstance: SdkInstance, context: Context): Boolean {
    if (!sdkInstance.initConfig.userRegistrationConfig.isRegistrationEnabled) {
        sdkInstance.logger.log(message = { "checkUserRegistration() : user registration is not enabled" })
        return true
    }
    val registrationState = (SdkComponentProvider.getAnalyticsHandler(sdkInstance, context).localRepository.storage as PreferenceStorage)
        .preferences.getBoolean("user_registration_state", false)
    if (!registrationState) {
        sdkInstance.logger.log(message = { "checkUserRegistration() : registration state: false" })
        return false
    }
    // The data store is initialised only after a true registration flag is confirmed, so no data
    // store is set up for an unregistered user.
    SdkComponentProvider.initialiseDataStore(sdkInstance, context)
    sdkInstance.logger.log(message = { "checkUserRegistration() : registration state: true" })
    return registrationState
}

/**
 * A name found in customIntegratedModuleMapper wins outright. Otherwise the name is rebuilt with
 * its hyphens removed. Version and nested flag are copied unchanged in both cases.
 */
fun ModuleInfo.mapIntegratedModule(customIntegratedModuleMapper: Map<String, String>): ModuleInfo {
    val mappedName = customIntegratedModuleMapper[name]
    return if (mappedName != null) {
        ModuleInfo(mappedName, version, isNestedModule)
    } else {
        // Every part after the first gets an upper-case first letter.
        val pascalNameWithoutHyphen = name
            .split("-")
            .mapIndexed { index, text ->
                if (index != 0 && text.isNotEmpty()) {
                    // The first segment is left as is. For example, "push-amp-plus" becomes
                    // "pushAmpPlus" and "core" stays "core". Empty segments from a doubled hyphen
                    // vanish, so "a--b" gives "ab".
                    text.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
                } else {
                    text
                }
            }
            .joinToString("")
        ModuleInfo(pascalNameWithoutHyphen, version, isNestedModule)
    }
}

/**
 * The block is handed to MainThreadHandler's execute, so it can be called from any thread.
 */
fun runOnMainThread(block: () -> Unit) {
    Logger.print { "runOnMainThread() : posting task to main thread" }
    MainThreadHandler.get().execute { block() }
}

/**
 * A thread without a Looper gets null from myLooper() and so reports false.
 */
fun isMainThread() = try {
    Looper.myLooper() == Looper.getMainLooper()
} catch (ignore: Throwable) {
    Logger.print(1, ignore) { "isMainThread() : " }
    false
}

fun isoToEpochSeconds(isoString: String): Long {
    // A string without the trailing Z gets one appended, so a timestamp with no zone is parsed as
    // UTC instead of failing or using the device zone.
    val updatedIso8601String = if (isoString.endsWith("Z").not()) {
        // e.g. 2021-02-17T07:21:45.409
        "${isoString}Z"
    } else {
        // e.g. 2021-02-17T07:21:45.409Z
        isoString
    }
    val date = DateFormatter.parseIsoDate(updatedIso8601String)
    // Integer division drops the milliseconds, so 59_999 ms gives 59 seconds. Parse failures from
    // DateFormatter propagate to the caller.
    return date.time / 1000L
}

fun getAccountMeta(sdkInstance: SdkInstance): AccountMeta {
    return AccountMeta(sdkInstance.instanceMeta.instanceId)
}

/**
 * Parameters are appended after any query already in urlString, in the map's iteration order. Each
 * value is converted with toString() and encoded by the builder.
 */
fun buildUriWithParams(urlString: String, kvPair: Map<String, Any>): Uri {
    val builder = Uri.parse(urlString).buildUpon()
    for ((key, value) in kvPair) {
        builder.appendQueryParameter(key, value.toString())
    }
    return builder.build()
}

/**
 * Below API 26 only the webview system feature is checked. From 26 on, the feature and a current
 * WebView package are both required.
 */
fun isWebViewSupported(context: Context): Boolean {
    var hasSystemFeature = context.packageManager.hasSystemFeature("android.software.webview")
    if (Build.VERSION.SDK_INT >= 26) {
        if (hasSystemFeature) {
            val info: PackageInfo? = try {
                // getCurrentWebViewPackage can return null or throw when no provider is installed.
                // Both cases fall through to the false result.
                WebView.getCurrentWebViewPackage()
            } catch (ignore: Throwable) {
                null
            }
            if (info != null) {
                return true
            }
        }
        // On API 26 and up, this line is reached only when one of the two checks failed, so the
        // feature flag alone cannot make the result true.
        hasSystemFeature = false
    }
    return hasSystemFeature
}

fun cancelWorkByTag(context: Context, tag: String) {
    try {
        Logger.print { "cancelWorkByTag() : cancelling work with tag: $tag" }
        // WorkManager.getInstance throws IllegalStateException when WorkManager is not
        // initialised. The catch logs it, so cancelling can never crash the caller.
        WorkManager.getInstance(context).cancelAllWorkByTag(tag)
    } catch (t: Throwable) {
        Logger.print(1, t) { "cancelWorkByTag() : tag: $tag" }
    }
}

fun currentISOTime(): String {
    val currentTimeMillis = System.currentTimeMillis()
    val date = Date()
    date.time = currentTimeMillis
    // The current instant is formatted through DateFormatter, the same formatter isoToEpochSeconds
    // parses with.
    return DateFormatter.formatIsoDate(date)
}

fun currentSeconds(): Long {
    // Truncated to whole seconds in the same way as isoToEpochSeconds, so values from the two
    // functions can be compared directly.
    return System.currentTimeMillis() / 1000
}

// Copies only primitive and String values; an empty bundle is returned on failure.
@Suppress("DEPRECATION")
fun copyBundle(bundle: Bundle): Bundle = try {
    val copy = Bundle()
    for (key in bundle.keySet()) {
        // Null values are skipped by the continue. Values of any type not listed, such as arrays,
        // Parcelables or nested bundles, match no branch and are dropped silently.
        when (val value = bundle.get(key) ?: continue) {
            is Int -> copy.putInt(key, value)
            is Boolean -> copy.putBoolean(key, value)
            is String -> copy.putString(key, value)
            is Byte -> copy.putByte(key, value)
            is Char -> copy.putChar(key, value)
            is Double -> copy.putDouble(key, value)
            is Float -> copy.putFloat(key, value)
            is Long -> copy.putLong(key, value)
            is Short -> copy.putShort(key, value)
        }
    }
    copy
} catch (t: Throwable) {
    Bundle()
}

/**
 * Performs a blocking network read on the calling thread, so it must run off the main thread
 * (Android rejects network on main). It returns null on any failure or when the stream cannot be
 * decoded.
 */
fun downloadImageBitmap(imageUrl: String): Bitmap? {
    var bitmap: Bitmap? = null
    try {
        val stream = URL(imageUrl).openStream()
        // use closes the stream even when decoding throws.
        bitmap = stream.use { BitmapFactoryInstrumentation.decodeStream(it) }
    } catch (t: Throwable) {
        Logger.print(1, t) { "downloadImageBitmap() : " }
    }
    return bitmap
}

fun generateUniqueId(): String {
    // Produces millisecond time, a hyphen, then a random UUID. The UUID alone gives uniqueness,
    // and the time prefix makes ids from different moments sort roughly by creation.
    return "${System.currentTimeMillis()}-${UUID.randomUUID()}"
}

/**
 * Returns 0 when the constant is missing or not an int.
 */
fun getSdkVersion(): Int = try {
    Constants::class.java.getField("SDK_VERSION").getInt(null)
} catch (ignore: Throwable) {
    0
}

/**
 * Returns ("TV", variant) only on leanback devices, where the fire_tv feature picks the variant.
 * Every other device gets ("ANDROID", null).
 */
internal fun getDeviceInfo(context: Context): PlatformInfo {
    if (isAndroidTv(context)) {
        val variant = if (context.packageManager.hasSystemFeature("amazon.hardware.fire_tv")) {
            "FireOS"
        } else {
            "AndroidTV"
        }
        return PlatformInfo("TV", variant)
    }
    return PlatformInfo("ANDROID", null)
}

fun getSystemServiceByName(context: Context, serviceConstant: String): Any? = context.getSystemService(serviceConstant)

/**
 * Checks the app's own package through PackageManager. Any exception counts as not granted.
 */
fun hasPermission(context: Context, permission: String) = try {
    context.packageManager.checkPermission(permission, context.packageName) == PackageManager.PERMISSION_GRANTED
} catch (ignore: Throwable) {
    Logger.print(1, ignore) { "hasPermission() : " }
    false
}

fun isSecurityEnabled(sdkInstance: SdkInstance): Boolean {
    // Without storage encryption no security handler is needed.
    val isSanitizationEnabled = if (sdkInstance.initConfig.security.storageEncryption.enabled) {
        // When storage encryption is on, the result is true only if a security handler is present.
        SecurityHandlerHolder.securityHandler != null
    } else {
        true
    }
    sdkInstance.logger.log(message = { "isSecurityEnabled() : $isSanitizationEnabled" })
    return isSanitizationEnabled
}

/**
 * Outputs lower-case hex with two digits per byte, always 64 characters. Negative bytes print
 * unsigned, so byte -1 becomes "ff". On failure the input is returned unchanged.
 */
fun hashSha256(value: String): String {
    return try {
        MessageDigest.getInstance("SHA-256").digest(value.toByteArray(Charsets.UTF_8)).joinToString("") {
            "%02x".format(it)
        }
    } catch (t: Throwable) {
        Logger.print(1, t) { "hashSha256() : " }
        value
    }
}

fun isGif(imageUrl: String): Boolean {
    var isGif = false
    try {
        // Only the URL path is tested, so a query string does not hide the extension. A path such
        // as "/img/a.GIF" followed by "?s=1" counts as a GIF because the check is
        // case-insensitive.
        val path = URL(imageUrl).path
        isGif = path.isNotBlank() && path.lowercase(Locale.ROOT).endsWith(".gif")
    } catch (t: Throwable) {
        // A malformed URL lands here and the result stays false.
        Logger.print(1, t) { "isGif() : " }
    }
    return isGif
}

/**
 * Blank entries are dropped and duplicates collapse in the set. Upper-casing uses Locale.ROOT so
 * the result does not depend on the device language.
 */
fun jsonArrayToSet(jsonArray: JSONArray?, shouldToUpperCase: Boolean): HashSet<String> {
    val stringSet = hashSetOf<String>()
    if (jsonArray == null) {
        return stringSet
    }
    try {
        for (index in 0 until jsonArray.length()) {
            var message: String? = jsonArray.getString(index)
            if (shouldToUpperCase) {
                message = message!!.uppercase(Locale.ROOT)
            }
            if (!message.isNullOrBlank()) {
                stringSet.add(message)
            }
        }
    } catch (e: Exception) {
        Logger.print(1, e) { "jsonArrayToSet() : " }
    }
    return stringSet
}

/**
 * Values are the raw JSON values, so nested JSONObject, JSONArray and JSONObject.NULL pass through
 * as they are. A null or empty input gives a fresh empty HashMap.
 */
fun jsonToMap(jsonObject: JSONObject?): HashMap<String, Any> {
    if (jsonObject != null && jsonObject.length() != 0) {
        // LinkedHashMap keeps the JSON key order while still satisfying the HashMap return type.
        val map = LinkedHashMap<String, Any>()
        val iterator = jsonObject.keys()
        try {
            while (iterator.hasNext()) {
                val key = iterator.next()
                map[key] = jsonObject.get(key)
            }
        } catch (t: Throwable) {
            Logger.print(1, t) { "jsonToMap() : " }
        }
        return map
    }
    return HashMap()
}

/** The campaign context that a campaign's campaign_context JSON describes: its cid, its attributes and the JSON. */
fun campaignContextFromJson(json: JSONObject): com.moengage.inapp.model.CampaignContext =
    com.moengage.inapp.model.CampaignContext(json.optString("cid"), jsonToMap(json), json)

/**
 * Returns a new array, leaving the receiver unchanged. Nulls are dropped, nested containers are
 * cleaned recursively, and any container that ends up empty is dropped too. For example, [1, null,
 * [], {"a":null}, "x"] becomes [1, "x"].
 */
fun JSONArray.cleanJsonArray(): JSONArray {
    val cleanedJsonArray = JSONArray()

    for (i in 0 until length()) {
        // Skip null values
        if (isNull(i)) {
            continue
        }

        // Strings, numbers and booleans are kept as they are, including empty strings and zero.
        when (val item = get(i)) {
            is JSONArray -> {
                val cleaned = item.cleanJsonArray()
                if (cleaned.length() > 0) {
                    cleanedJsonArray.put(cleaned)
                }
            }
            is JSONObject -> {
                val cleaned = item.cleanJsonObject()
                if (cleaned.length() > 0) {
                    cleanedJsonArray.put(cleaned)
                }
            }
            else -> cleanedJsonArray.put(get(i))
        }
    }

    return cleanedJsonArray
}

/**
 * Same rules as cleanJsonArray, applied per key. For example, {"a":null,"b":{"c":null},"d":2}
 * becomes {"d":2}, because b is empty once cleaned.
 */
fun JSONObject.cleanJsonObject(): JSONObject {
    val cleanedJsonObject = JSONObject()

    keys().forEach { key ->

        if (opt(key) == null || opt(key) == JSONObject.NULL) {
            return@forEach  // Skip the null values by returning from the current iteration
        }

        when (val value = opt(key)) {
            is JSONObject -> {
                val cleanedSubObject = value.cleanJsonObject()

                if (cleanedSubObject.length() != 0) {
                    cleanedJsonObject.put(key, cleanedSubObject)
                }
            }
            is JSONArray -> {
                val cleaned = value.cleanJsonArray()
                if (cleaned.length() > 0) {
                    cleanedJsonObject.put(key, cleaned)
                }

            }
            else -> {
                cleanedJsonObject.put(key, value)
            }
        }
    }
    return cleanedJsonObject
}

/**
 * Formats a JSON object string with indentation for readability; any other
 * input is returned unchanged.
 */
fun formatJsonString(string: String): String {
    return try {
        // Array text also throws JSONException here, so a JSON array string is returned
        // unindented.
        val jsonObject = JSONObject(string)
        jsonObject.jsonObjectToString()
    } catch (ignore: JSONException) {
        string
    }
}

fun JSONObject.jsonObjectToString(): String {
    // Indents nested levels by four spaces, going through the instrumentation wrapper around
    // toString(4).
    return JSONObjectInstrumentation.toString(this, 4)
}

@Suppress("DEPRECATION")
fun logBundle(logger: Logger, tag: String, bundle: Bundle?) {
    if (bundle == null) {
        return
    }
    val keys = bundle.keySet()
    if (keys.isNullOrEmpty().not()) {
        logger.log(message = { tag })
        keys.forEach { key ->
            bundle.get(key)?.let { value ->
                logger.log(message = { "$tag Key: $key : Value: $value" })
            }
        }
        logger.log(message = { "$tag:END" })
    }
}

@Suppress("DEPRECATION")
fun logBundleDefault(tag: String, bundle: Bundle?) {
    if (bundle == null) {
        return
    }
    val keys = bundle.keySet()
    if (keys.isNullOrEmpty().not()) {
        Logger.print { tag }
        keys.forEach { key ->
            bundle.get(key)?.let { value ->
                Logger.print {
                    "$tag Key: $key : Value: $value"
                }
            }
        }
        Logger.print { "$tag:END" }
    }
}

/**
 * Returns null for an empty value, for the known placeholder ids, or when reading the setting
 * throws.
 */
fun getAndroidId(context: Context): String? {
    try {
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        // Known placeholder values are not real device ids.
        if (!androidId.isNullOrEmpty() && "9774d56d682e549c" != androidId
            && "unknown" != androidId && "000000000000000" != androidId
        ) {
            return androidId
        }
    } catch (e: Exception) {
        Logger.print(1, e) { "getAndroidId() : " }
    }
    return null
}

@Suppress("DEPRECATION")
fun getAppVersionInfo(
    context: Context
): AdvertisingIdInfo = try {
    val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
    AdvertisingIdInfo(
        packageInfo.versionName ?: "",
        packageInfo.versionCode,
        1
    )
} catch (throwable: Throwable) {
    Logger.print(1, throwable) { "getAppVersionInfo() : " }
    AdvertisingIdInfo("", 0, 1)
}

/**
 * Falls back to the given context when it has no application context.
 */
fun getAppContext(context: Context): Context = context.applicationContext ?: context

/**
 * Collects the app id, device attributes, current user id and platform info for a request. With
 * network encryption on, it also attaches the stored key material.
 */
fun createRequestConfig(sdkInstance: SdkInstance, context: Context): BasicRequiredParams {
    val storageProvider = SdkComponentProvider.getAnalyticsHandler(sdkInstance, context)
    val initConfig = sdkInstance.initConfig
    val localRepository = storageProvider.localRepository
    val basicRequiredParams =
        if (initConfig.networkRequestConfig.networkDataSecurityConfig.isEncryptionEnabled) {

            // The encryption key is stored as JSON text. A missing value throws ApiException here,
            // while malformed JSON makes the JSONObject constructor below throw JSONException.
            val keyString = (localRepository.storage as PreferenceStorage)
                .preferences.getString("network_data_encryption_key", null)
                ?: throw ApiException("Encryption key can't be null", 0)

            val key = JSONObject(keyString)
            // Both "key" and "version" must be present before the EndpointConfig is built from
            // them.
            if (!key.has("key") || key.has("version").not()) {
                throw ApiException("Encryption Key is not valid", 0)
            }
            BasicRequiredParams(
                initConfig.appId,
                getDeviceAttributes(sdkInstance, context),
                localRepository.getCurrentUserId(),
                getDeviceInfo(context),
                EndpointConfig(
                    true,
                    key.getString("key"),
                    key.getString("version")
                )
            )
        } else {
            BasicRequiredParams(
                initConfig.appId,
                getDeviceAttributes(sdkInstance, context),
                localRepository.getCurrentUserId(),
                getDeviceInfo(context)
            )
        }
    return basicRequiredParams
}

/**
 * Throws before building anything if the app id is blank or either handler from
 * getInterceptorHandlers is missing. The as? casts turn a wrong type into null, which is reported
 * the same way.
 */
internal fun buildNetworkRequest(
    uri: Uri,
    requestType: HttpMethod,
    sdkInstance: SdkInstance,
    networkDataEncryptionKey: EndpointConfig,
    interceptorRequestHandlers: Map<String, Any>,
    isEncrypted: Boolean
): RequestBuilder {
    if (sdkInstance.initConfig.appId.isBlank()) {
        throw ApiException("App ID has not been set", 0)
    }
    val authorizationInterceptorRequestHandler = interceptorRequestHandlers["AuthorizationInterceptorRequestHandler"] as? PersistenceLayer
    val authenticationInterceptorRequestHandler = interceptorRequestHandlers["AuthorityInterceptorRequestHandler"] as? AuthorityHandler

    if (authorizationInterceptorRequestHandler == null || authenticationInterceptorRequestHandler == null) {
        throw IllegalArgumentException("Required interceptor request handler not available")
    }

    return RequestBuilder(uri, requestType).apply {
        val initConfig = sdkInstance.initConfig
        addHeader("MOE-APPKEY", initConfig.appId)

        // Interceptors are appended in a fixed order. With JWT on and encryption off this gives
        // AuthorityInterceptor(…,0), AuthorityInterceptor(…,1), RestInterceptor(2), the authority
        // interceptor and then ContentTypeInterceptor. With both off, only the last three remain.
        val requestInterceptorList = mutableListOf<Interceptor>()
        if (initConfig.networkRequestConfig.networkAuthorizationConfig.isJwtEnabled) {
            requestInterceptorList.add(AuthorityInterceptor(authorizationInterceptorRequestHandler, 0))
        }
        if (initConfig.networkRequestConfig.networkDataSecurityConfig.isEncryptionEnabled) {
            requestInterceptorList.add(RestInterceptor(1))
        }
        if (initConfig.networkRequestConfig.networkAuthorizationConfig.isJwtEnabled) {
            requestInterceptorList.add(AuthorityInterceptor(authorizationInterceptorRequestHandler, 1))
        }
        requestInterceptorList.add(RestInterceptor(2))
        requestInterceptorList.add(AuthorityInterceptor(authenticationInterceptorRequestHandler))
        interceptors.addAll(requestInterceptorList)

        interceptors.add(ContentTypeInterceptor())

        // The encryption-only RestInterceptor(0) is appended after ContentTypeInterceptor, so it
        // is always last in the list.
        val responseInterceptorList = mutableListOf<Interceptor>()
        if (initConfig.networkRequestConfig.networkDataSecurityConfig.isEncryptionEnabled) {
            responseInterceptorList.add(RestInterceptor(0))
        }
        interceptors.addAll(responseInterceptorList)
        this.networkDataEncryptionKey = networkDataEncryptionKey
        this.isEncrypted = isEncrypted
    }
}

fun getBaseUrlBuilder(
    sdkInstance: SdkInstance
): Uri.Builder {
    isTestEnvironment(sdkInstance.initConfig.environmentConfig.environment)
    // The authority comes from the configured data center, and the when must name every DataCenter
    // value, so adding one needs a host here. Scheme is always https, and paths are appended by
    // callers.
    return Uri.Builder().scheme("https").encodedAuthority(
        when (sdkInstance.initConfig.dataCenter) {
            DataCenter.DATA_CENTER_100 -> "sdk-100.moengage.com"
            DataCenter.DATA_CENTER_1 -> "sdk-01.moengage.com"
            DataCenter.DATA_CENTER_2 -> "sdk-02.moengage.com"
            DataCenter.DATA_CENTER_3 -> "sdk-03.moengage.com"
            DataCenter.DATA_CENTER_4 -> "sdk-04.moengage.com"
            DataCenter.DATA_CENTER_5 -> "sdk-05.moengage.com"
            DataCenter.DATA_CENTER_6 -> "sdk-06.moengage.com"
        }
    )
}

/**
 * The keys os, app_id, sdk_ver, unique_id, device_ts, device_tz_offset, app_ver and moe_push_ser
 * are always written. The OS type, version name and advertising id are added only when their
 * conditions hold.
 */
fun getDeviceAttributes(sdkInstance: SdkInstance, context: Context): TaggedPayload {
    val deviceParams = TaggedPayload(0)

    val analyticsHandler = SdkComponentProvider.getAnalyticsHandler(sdkInstance, context)
    val currentTime = System.currentTimeMillis()
    val androidPlatformInfo = getDeviceInfo(context)
    deviceParams.putString("os", androidPlatformInfo.platformType)
    deviceParams.putString("app_id", sdkInstance.initConfig.appId)
    deviceParams.putString("sdk_ver", getSdkVersion().toString())
    val localRepository = analyticsHandler.localRepository
    deviceParams.putString("unique_id", localRepository.getCurrentUserId())
    deviceParams.putString("device_ts", currentTime.toString())
    val timeZone = TimeZone.getDefault()
    // The offset is in milliseconds and includes daylight saving at currentTime. A zone at
    // UTC+5:30, for example, gives "19800000".
    deviceParams.putString("device_tz_offset", timeZone.getOffset(currentTime).toString())
    deviceParams.putString("app_ver", getAppVersionInfo(context).versionCode.toString())
    val moeOsType = androidPlatformInfo.osType
    if (moeOsType != null) {
        deviceParams.putString("moe_os_type", moeOsType)
    }
    // A user who opted out of data tracking gets neither the version name nor an advertising id,
    // whatever the ad-id setting says.
    if (localRepository.getDevicePreferences().isDataTrackingOptedOut.not()) {
        deviceParams.putString("app_version_name", getAppVersionInfo(context).versionName)
        if (localRepository.getDeviceIdentifierTracking().isAdIdTrackingEnabled) {
            var gaid = localRepository.getStoredGaid()
            // Fall back to the advertising id provider when no id is stored.
            if (gaid.isBlank()) {
                // This lookup runs on the calling thread. If it returns null, gaid stays blank and
                // moe_gaid is left out.
                val advertisingInfo = AdvertisingIdProvider.getAdvertisingIdInfo(context)
                if (advertisingInfo != null) {
                    gaid = advertisingInfo.advertisingId
                }
            }
            if (gaid.isNotBlank()) {
                deviceParams.putString("moe_gaid", gaid)
            }
        }
    }

    val moePushSer = (localRepository.storage as PreferenceStorage)
        .preferences
        .getString("push_service", "FCM")
    // The stored push service defaults to "FCM" both when the key is absent and when the stored
    // value is null.
    deviceParams.putString("moe_push_ser", moePushSer ?: "FCM")
    return deviceParams
}
