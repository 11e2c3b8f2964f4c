/*
 * Serves as one implementation behind several single-method interfaces, with `type` choosing what
 * toString and getFlag return. Its instance methods read the stored remote configuration, hand
 * push payloads to a lazily created PushHelper singleton, and hand new tokens to an SdkInitTask
 * run by the instance's push handler. The companion holds static helpers for moving and copying
 * files, marshalling bundles to bytes, choosing retry delays and fallbacks from an IOException,
 * and default retry settings. It also logs by passing lazily built messages to every adapter in
 * Logger2.logAdapterSet, and any logging failure is swallowed.
 */
package firebase.push

import analytics.SkippedEventLogger
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import androidx.preference.ListPreference
import androidx.preference.Preference
import app.actions.PushTokenListener
import app.core.parseConfigPayload
import app.core.toSettings
import app.inapp.actions.FlagProvider
import app.logging.LogMessageSupplier
import remotelog.KeyValuePair
import app.logging.LogAdapter
import app.logging.Logger2
import app.model.SdkInstanceContext
import app.storage.StorageComponents
import app.moengage.tasks.SdkInitTask
import campaign.local.DeferredLogMessage
import clock.CurrentTimeProvider
import collections.BundleCollection
import com.google.android.gms.internal.measurement.E3_2
import com.google.android.gms.internal.measurement.G3_2
import com.google.android.gms.internal.measurement.K3_2
import com.google.android.gms.internal.measurement.M3_2
import com.google.android.gms.internal.measurement.Q3_2
import com.google.android.gms.internal.measurement.S3_2
import com.google.android.gms.internal.measurement.i4_2
import com.google.android.gms.internal.measurement.k4_2
import com.google.android.gms.internal.measurement.r3_2
import com.google.android.gms.internal.measurement.t3_2
import converters.BundleConverter
import crypto.SignatureFactory
import datasource.ConnectionException
import datasource.ErrorCodeException
import datasource.HttpStatusException
import registry.Registry
import registry.FcmController
import files.OverwriteException
import flags.PrivacyConfig
import loaderror.RetryContext
import loading.FatalException
import loading.RetryCounter
import loading.RetryDecision
import parsing.AbortException
import predicates.ValueInverter
import app.message.logs.PushHelper
import remoteconfig.LoadConfigLogMessage
import remoteconfig.RemoteConfig
import remoteconfig.RemoteConfigDefaults
import sdk.core.internal.SdkComponentProvider
import sdk.core.internal.SdkInstanceManager
import session.RetryStrategy
import settings.RetryPolicy
import settings.RetryPolicyProvider
import summary.SummaryProvider
import time.ElapsedTimeProvider
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.OutputStream
import java.security.NoSuchAlgorithmException
import java.security.Provider
import java.security.Signature
import org.json.JSONObject

/**
 * Only toString and getFlag read `type`; the other overrides behave the same for every value.
 */
internal class FirebasePushHelper(val type: Int) : ElapsedTimeProvider,
    RetryPolicyProvider,
    SummaryProvider,
    SkippedEventLogger,
    FlagProvider,
    ValueInverter,
    SignatureFactory {

    /**
     * The JSON is not read, so every call yields fresh defaults whose expiry is one hour after the
     * call.
     */
    override fun buildFromJson(timeProvider: CurrentTimeProvider, json: JSONObject): RetryPolicy {
        return defaultSettings(timeProvider)
    }

    override fun elapsedTime(): Long {
        // Milliseconds since boot, including time spent in deep sleep, so the value does not move
        // when the wall clock is changed.
        return SystemClock.elapsedRealtime()
    }

    @Throws(NoSuchAlgorithmException::class)
    override fun getInstance(algorithm: String, provider: Provider?): Any {
        // A null provider lets the platform pick the first provider that supports the algorithm; a
        // missing algorithm throws NoSuchAlgorithmException.
        return if (provider == null) Signature.getInstance(algorithm) else Signature.getInstance(algorithm, provider)
    }

    override fun provideSummary(preference: Preference): CharSequence? {
        // Any preference that is not a ListPreference fails here with ClassCastException.
        val listPreference: ListPreference = preference as ListPreference
        // A null or empty entry falls back to a string resource from the preference's context;
        // otherwise the selected entry's text is shown.
        return if (TextUtils.isEmpty(listPreference.entry)) listPreference.context.getString(2132017858) else listPreference.entry
    }

    override fun logEvent(bundle: Bundle) {
        // Level 3 is Log.DEBUG, so the skip notice is written only when debug logging is enabled
        // for that tag.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d(
                "FirebaseCrashlytics",
                "Skipping logging Crashlytics event to Firebase, no Firebase Analytics",
                null
            )
        }
    }

    fun getLogLevel(logLevel: Int): Int {
        // Log.ASSERT maps to ERROR and every other level maps to DEBUG; for example WARN (5)
        // becomes DEBUG (3).
        return when (logLevel) {
            Log.ASSERT -> Log.ERROR
            else -> Log.DEBUG
        }
    }

    /**
     * Reads the stored remote configuration, falling back to the defaults when none is stored.
     */
    fun loadRemoteConfig(sdkInstance: SdkInstanceContext, context: Context): RemoteConfig {
        // Starting from the defaults means any exception below still returns a usable config.
        var remoteConfig = RemoteConfigDefaults.defaultConfig()
        try {
            sdkInstance.logger.log(message = LoadConfigLogMessage(this, 0))
            val storage = SdkComponentProvider.getRepository(sdkInstance, context).localRepository.storage as StorageComponents
            // The key-value store is checked first; preferences are read only when it returns
            // null, so an empty stored string skips them and leads to the defaults.
            val storedValue = storage.keyValueStore.get("remote_configuration")
            val configJson = storedValue ?: storage.preferences.getString("remote_configuration", null)
            if (configJson != null && configJson.length != 0) {
                val json = JSONObject(configJson)
                sdkInstance.logger.log(message = DeferredLogMessage(10, this, json))
                // This assignment is the last step, so a parse failure leaves the defaults in
                // place.
                remoteConfig = toSettings(parseConfigPayload(json))
            } else {
                remoteConfig = RemoteConfigDefaults.defaultConfig()
            }
        } catch (e: Throwable) {
            // Malformed JSON or a storage error is logged at level 1 and the defaults are
            // returned.
            sdkInstance.logger.log(1, e, message = LoadConfigLogMessage(this, 1))
        }
        return remoteConfig
    }

    fun passPushPayload(context: Context, payload: Map<String, String>) {
        try {
            // Double-checked creation: the synchronized block checks again, so callers that race
            // here end up sharing one PushHelper.
            val pushHelper = PushHelper.instance ?: synchronized(PushHelper::class.java) {
                val helper = PushHelper.instance ?: PushHelper(0)
                PushHelper.instance = helper
                helper
            }
            pushHelper.handlePushPayload(context, payload)
        } catch (e: Exception) {
            // Any exception from creating or handling is logged at level 1 and not rethrown.
            print(1, e, message = FirebaseHelperLog(this, 0))
        }
    }

    fun passPushToken(context: Context, token: String, appId: String) {
        val instance = SdkInstanceManager.getInstance(appId)
        // An unknown appId is logged at the default level 5 and the token is dropped.
        if (instance == null) {
            print(message = FirebaseHelperLog(this, 1))
            return
        }
        val controller = FcmController.create(instance)
        val sdkInstance = controller.sdkInstance
        val task = SdkInitTask(5, context, controller, token, "App")
        // The token is handed to the instance's push handler instead of being processed inline by
        // this method.
        sdkInstance.pushHandler.execute(task)
    }

    override fun matches(value: Any): Boolean {
        // Any value that is not a Boolean throws ClassCastException.
        return !(value as Boolean)
    }

    override fun toString(): String {
        return when (type) {
            // Only type 23 has its own text; every other type keeps Object's default.
            23 -> "JavascriptConfig(isJavascriptEnabled=true)"
            else -> super.toString()
        }
    }

    /**
     * Types 13 to 21 each choose a holder, call get() on it, then read a flag value; any other
     * type uses the last branch. Long values are narrowed with toInt() for types 14, 17, 19 and
     * 20, which keeps the low 32 bits.
     */
    override fun getFlag(): Any {
        return when (type) {
            13 -> {
                K3_2.b.get()
                M3_2.a.a() as Boolean
            }
            14 -> {
                r3_2.b.get()
                (t3_2.d0.a() as Long).toInt()
            }
            15 -> {
                r3_2.b.get()
                t3_2.L.a() as Long
            }
            16 -> {
                r3_2.b.get()
                t3_2.y.a() as Long
            }
            17 -> {
                r3_2.b.get()
                (t3_2.k0.a() as Long).toInt()
            }
            18 -> {
                Q3_2.b.get()
                S3_2.c.a() as Double
            }
            19 -> {
                r3_2.b.get()
                (t3_2.v.a() as Long).toInt()
            }
            20 -> {
                r3_2.b.get()
                (t3_2.O.a() as Long).toInt()
            }
            21 -> {
                E3_2.b.get()
                G3_2.b.a() as Boolean
            }
            else -> {
                i4_2.b.get()
                k4_2.c.a() as Boolean
            }
        }
    }

    companion object {
        @JvmField
        var firstInstance: FirebasePushHelper? = null

        @JvmField
        var secondInstance: FirebasePushHelper? = null

        /** The push-amp module's handler; null while the app doesn't integrate the module. */
        val pushAmpHandler: loaders.ModuleInfoProvider? get() = pushamp.PushAmpHandlerHolder.handler

        /** Drops the push-amp module's data of an instance (on an environment change). */
        @JvmStatic
        fun init(sdkInstance: app.model.SdkInstanceContext, context: android.content.Context) {
            // The safe call makes this a no-op while no push-amp handler is present.
            pushAmpHandler?.clearData(context, sdkInstance)
        }

        @JvmStatic
        fun addTokenListener(listener: PushTokenListener) {
            Registry.registeredNames.add(listener)
        }

        @JvmStatic
        @Throws(OverwriteException::class)
        fun overwriteFile(source: File, target: File): Uri {
            // An existing target is deleted first; if that delete fails, the rename below fails
            // too and throws.
            if (target.exists()) {
                target.delete()
            }
            // On failure the source stays where it was and the target's absolute path is put in
            // the exception message.
            if (!source.renameTo(target)) {
                throw OverwriteException("Failed to overwrite the file: " + target.absolutePath, null)
            }
            return Uri.fromFile(target)
        }

        @JvmStatic
        @Throws(IOException::class)
        fun copyFile(file: File, stream: OutputStream) {
            // `use` closes the input even when a read or write throws; the output stream is left
            // open and unflushed for the caller.
            FileInputStream(file).use { input ->
                val buffer = ByteArray(1024)
                while (true) {
                    val read = input.read(buffer)
                    // read returns -1 at end of file, which ends the copy; each chunk holds at
                    // most 1024 bytes.
                    if (read <= 0) {
                        return
                    }
                    stream.write(buffer, 0, read)
                }
            }
        }

        @JvmStatic
        fun defaultSettings(timeProvider: CurrentTimeProvider): RetryPolicy {
            val sessionData = RetryStrategy(8)
            val flags = PrivacyConfig(2, true, false, false)
            // 3,600,000 ms is one hour, so the policy expires an hour after this call.
            val expiresAt = System.currentTimeMillis() + 3600000
            return RetryPolicy(expiresAt, sessionData, flags, 10.0, 1.2, 60)
        }

        @JvmStatic
        fun marshalBundles(items: BundleCollection, timestamp: Long): ByteArray {
            // Each item is converted separately, and the result must be a Bundle or the cast
            // throws.
            val converter = BundleConverter(15)
            val list = ArrayList<Bundle>(items.size)
            val iterator = items.iterator()
            while (iterator.hasNext()) {
                list.add(converter.apply(iterator.next()) as Bundle)
            }
            val bundle = Bundle()
            // The list is stored under "c" and the timestamp under "d"; a reader must use the same
            // keys.
            bundle.putParcelableArrayList("c", list)
            bundle.putLong("d", timestamp)
            val parcel = Parcel.obtain()
            // The Parcel comes from the platform pool and is recycled once marshall() has copied
            // its contents into the returned array.
            parcel.writeBundle(bundle)
            val bytes = parcel.marshall()
            parcel.recycle()
            return bytes
        }

        /**
         * Chooses a fallback for the listed HTTP response codes, or null when none applies.
         */
        @JvmStatic
        fun getFallbackSelection(options: RetryCounter, info: RetryContext): RetryDecision? {
            // A null error is allowed, but an error that is not an IOException throws
            // ClassCastException here.
            val error = info.error as IOException?
            if (error is HttpStatusException) {
                val responseCode = error.responseCode
                // Only these six status codes get a fallback; for example a 429 returns null.
                if (responseCode == 403 || responseCode == 404 || responseCode == 410 || responseCode == 416 ||
                    responseCode == 500 || responseCode == 503
                ) {
                    // Option 1 is preferred, with 300,000 ms (five minutes); for example a 404
                    // with only option 2 available gives RetryDecision(2, 60000), which is one
                    // minute.
                    if (options.isAvailable(1)) {
                        return RetryDecision(1, 300000L)
                    }
                    if (options.isAvailable(2)) {
                        return RetryDecision(2, 60000L)
                    }
                    return null
                }
            }
            return null
        }

        /**
         * Returns the delay before the next retry, or the unset time when the error is not retried.
         */
        @JvmStatic
        fun getRetryDelay(info: RetryContext): Long {
            // Only the top-level error is checked against these four types; any of them skips
            // retrying and returns the unset time below.
            var cause: Throwable? = info.error as IOException?
            if (cause !is AbortException && cause !is FileNotFoundException && cause !is ConnectionException &&
                cause !is FatalException
            ) {
                // The cause chain is walked, so an ErrorCodeException with reason 2008 at any
                // depth also stops retrying.
                while (true) {
                    if (cause == null) {
                        // The delay grows by one second per earlier error and is capped at 5000
                        // ms: errorCount 1 gives 0, 3 gives 2000, and 8 gives 5000.
                        return Math.min((info.errorCount - 1) * 1000, 5000).toLong()
                    }
                    if (cause is ErrorCodeException && cause.reason == 2008) {
                        break
                    }
                    cause = cause.cause
                }
            }
            // This is Long.MIN_VALUE + 1, returned for every error that is not retried.
            return -9223372036854775807L
        }

        @JvmStatic
        fun print(
            logLevel: Int = 5,
            throwable: Throwable? = null,
            logData: () -> Any? = LogMessageSupplier.defaultLogValueTwo,
            message: () -> String
        ) {
            // The message and logData lambdas are evaluated again for each adapter that accepts
            // the level, and never when none does.
            val adapters = Logger2.logAdapterSet
            // Because the try wraps the whole loop, one failing adapter or lambda also skips the
            // adapters after it.
            try {
                for (adapter in adapters) {
                    if (adapter.isLoggable(logLevel)) {
                        @Suppress("UNCHECKED_CAST")
                        adapter.log(logLevel, "MoEngage", "", message(), logData() as List<KeyValuePair>, throwable)
                    }
                }
            } catch (e: Throwable) {
                // Logging failures are ignored.
            }
        }

        @JvmStatic
        fun getLogger(tag: String, subTag: String, adapters: Set<LogAdapter>): Logger2 {
            // Each call builds a new Logger2; no instance is cached.
            return Logger2(tag, subTag, adapters)
        }
    }
}
