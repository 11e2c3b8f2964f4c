/*
 * Handles incoming push payloads and several unrelated callbacks in one class. A push payload
 * arrives as a Bundle or a string map. It is checked for an app id and matched to an SDK instance.
 * It is then shown at once on a background thread, or queued as a job. Channel setup, the settings
 * screen, the notification permission request and counting those requests all go through
 * per-instance objects from PushInstanceRegistry. The companion also holds an emoji-aware text
 * deletion routine, and most remaining overrides are small stubs or logging; mode is fixed at
 * construction and only steers get().
 */
package app.message.logs

import android.annotation.SuppressLint
import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.support.v4.media.session.e_2
import android.text.Editable
import android.text.Selection
import android.text.TextUtils
import android.util.Log
import androidx.preference.EditTextPreference
import androidx.preference.Preference
import properties.Properties
import app.animation.KeyframesWrapper
import app.callbacks.EventCallback
import app.channel.MethodCall
import app.channel.MethodCallHandler
import app.channel.MethodResult
import app.channel.reply.ChannelReply
import app.compat.ChannelCompat
import sdk.utils.hasPermission
import app.internal.validateAppId
import sdk.utils.logBundleDefault
import app.crypto.EngineWrapper
import app.description.NameProvider
import app.filter.ItemFilter
import app.inapp.actions.ValueSupplier
import sdk.core.internal.SdkComponentProvider
import sdk.core.internal.SdkInstanceManager
import app.keyframe.Keyframe
import app.logging.Logger2
import app.moengage.tasks.MultiTask
import app.logs.CountLogMessage
import app.model.SdkInstanceContext
import app.profile.DiagnosticsCallback
import app.push.logs.RepositoryLogMessage
import summary.SummaryProvider
import database.DbAdapter as DatabaseAdapter
import database.DatabaseHelper
import database.DbErrorLog as DatabaseLogMessage
import app.storage.StorageComponents as LocalStorage
import core.task.Job
import app.text.EmojiSpan
import app.text.input.EmojiInputConnection
import com.google.android.gms.internal.measurement.D3_2
import com.google.android.gms.internal.measurement.E3_2
import com.google.android.gms.internal.measurement.F3_2
import com.google.android.gms.internal.measurement.G3_2
import com.google.android.gms.internal.measurement.Q3_2
import com.google.android.gms.internal.measurement.S3_2
import com.google.android.gms.internal.measurement.V3_2
import com.google.android.gms.internal.measurement.X3_2
import com.google.android.gms.internal.measurement.b4_2
import com.google.android.gms.internal.measurement.d4_2
import com.google.android.gms.internal.measurement.r3_2
import com.google.android.gms.internal.measurement.t3_2
import com.moengage.pushbase.internal.activity.PermissionActivity
import io.sentry.hints.h_2
import java.io.Serializable
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.Provider

/**
 * [mode] selects which flag value [get] returns.
 */
class PushHelper(@JvmField val mode: Int) : EventCallback, EngineWrapper, MethodCallHandler, NameProvider,
    h_2, ValueSupplier, DiagnosticsCallback, SummaryProvider, KeyframesWrapper, ItemFilter {

    companion object {
        /**
         * Prefix for every message PushHelperLogMessage builds, for the payload dump in
         * handlePushPayload and for sync failures.
         */
        internal const val TAG = "PushBase_8.3.2_PushHelper"

        @JvmField
        var instance: PushHelper? = null

        @JvmField
        var secondaryInstance: PushHelper? = null

        @SuppressLint("NewApi")
        @JvmStatic
        fun createMoEngageChannels(context: Context) {
            //Only to be called for Android versions more than O/Oreo i.e sdk version 26
            if (Build.VERSION.SDK_INT < 26) return
            //Do not create channel if it already exists
            if (e_2.g(context, "moe_default_channel")) return
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            //moe_default_channel
            ChannelCompat.prepareChannel()
            // The channel is handed to the NotificationManager only after setupChannel has run on
            // it, so registration sees the configured object.
            val defaultChannel = ChannelCompat.createChannel()
            ChannelCompat.setupChannel(defaultChannel)
            notificationManager.createNotificationChannel(defaultChannel)
        }

        /**
         * Reads moe_app_id from the payload and returns the result of the instance lookup for it,
         * or null when the key is absent.
         */
        @JvmStatic
        fun getSdkInstanceFromPayload(
            pushPayload: Bundle
        ): SdkInstanceContext? {
            var appId: String? = pushPayload.getString("moe_app_id", null)
            // Debug app ids carry a "_DEBUG" suffix that is stripped before the lookup.
            if (appId != null && appId.endsWith("_DEBUG")) {
                // Cuts at the first occurrence of the suffix. Example: "abc_DEBUG" becomes "abc",
                // and "a_DEBUG_DEBUG" becomes "a".
                appId = appId.substring(0, appId.indexOf("_DEBUG"))
            }
            return appId?.let { SdkInstanceManager.getInstance(it) }
        }

        /**
         * Widens a deleteSurroundingText request so that no EmojiSpan is cut in half, and performs
         * the widened deletion itself, returning true. Only a collapsed cursor with both ends set
         * is handled. A null editable, a negative length, a real selection or a range with no
         * emoji returns false and leaves the text unchanged. With inDelete the lengths count code
         * points through the safe-delete helpers; otherwise they count chars and are clamped to
         * the text.
         */
        @JvmStatic
        fun handleDeleteSurroundingText(
            inputConnection: EmojiInputConnection,
            editable: Editable?,
            beforeLength: Int,
            afterLength: Int,
            inDelete: Boolean
        ): Boolean {
            var handled = false
            if (editable != null && beforeLength >= 0 && afterLength >= 0) {
                var selectionStart = Selection.getSelectionStart(editable)
                var selectionEnd = Selection.getSelectionEnd(editable)
                if (selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd) {
                    if (inDelete) {
                        val textLength: Int = editable.length
                        selectionStart = findBeforeSafeDelete(
                            editable,
                            selectionStart,
                            Math.max(beforeLength, 0)
                        )
                        selectionEnd =
                            findAfterSafeDelete(
                                editable,
                                selectionEnd,
                                Math.max(afterLength, 0),
                                textLength
                            )
                        // An invalid range or an unpaired surrogate on either side aborts without
                        // touching the text.
                        if (selectionStart == -1 || selectionEnd == -1) {
                            return handled
                        }
                    } else {
                        // Example: cursor 3, beforeLength 5, afterLength 2 and text length 4 give
                        // the range 0 to 4.
                        selectionStart = Math.max(selectionStart - beforeLength, 0)
                        selectionEnd =
                            Math.min(selectionEnd + afterLength, editable.length)
                    }
                    // Spans that intersect the range are returned, including ones reaching past
                    // either end, which is why the loop below can only grow the range.
                    val emojis = editable.getSpans(
                        selectionStart,
                        selectionEnd,
                        EmojiSpan::class.java
                    )
                    if (emojis != null && emojis.isNotEmpty()) {
                        //We found some emojis ranges which intersect with the requested deletion range
                        //Adjust the requested deletion range to include any intersections we found.
                        for (emoji in emojis) {
                            val emojiStart = editable.getSpanStart(emoji)
                            val emojiEnd = editable.getSpanEnd(emoji)
                            selectionStart = Math.min(emojiStart, selectionStart)
                            selectionEnd = Math.max(emojiEnd, selectionEnd)
                        }
                        // Keeps the widened range inside the current text before deleting.
                        selectionStart = Math.max(selectionStart, 0)
                        selectionEnd = Math.min(selectionEnd, editable.length)
                        // The deletion is wrapped in a batch edit so the editor receives it as one
                        // change.
                        inputConnection.beginBatchEdit()
                        editable.delete(selectionStart, selectionEnd)
                        inputConnection.endBatchEdit()
                        handled = true
                    }
                }
            }
            return handled
        }

        /**
         * Searches before the position until it finds [count] number of complete
         * code points. Returns -1 for an invalid range or an unpaired surrogate.
         */
        private fun findBeforeSafeDelete(
            s: CharSequence,
            pos: Int,
            count: Int
        ): Int {
            var i = pos
            // true after a low surrogate while its high surrogate is still expected
            var currentState = false
            val length: Int = s.length
            if (pos < 0 || length < pos || count < 0) return -1
            var len = count
            // Example: "a" followed by a surrogate pair, pos 3, count 1. Index 2 is a low
            // surrogate and sets the state, index 1 is the high surrogate and completes one code
            // point, so 1 is returned and the whole pair is deleted.
            while (len != 0) {
                // Running past the start returns 0, deleting everything before pos, unless a low
                // surrogate is still waiting for its high surrogate.
                if (--i < 0) {
                    return if (currentState) {
                        -1
                    } else {
                        0
                    }
                }
                val c: Char = s[i]
                if (currentState) {
                    if (!Character.isHighSurrogate(c)) {
                        return -1
                    }
                    len--
                    currentState = false
                } else if (!Character.isSurrogate(c)) {
                    len--
                } else if (Character.isHighSurrogate(c)) {
                    // A high surrogate reached without a pending low surrogate has no partner
                    // inside the scanned range.
                    return -1
                } else {
                    currentState = true
                }
            }
            return i
        }

        /**
         * Complements `findBeforeSafeDelete`
         */
        private fun findAfterSafeDelete(
            s: CharSequence,
            pos: Int,
            count: Int,
            length: Int
        ): Int {
            // length comes from the caller, captured before any deletion, rather than from s.
            var i = pos
            // true after a high surrogate while its low surrogate is still expected
            var currentState = false
            if (pos < 0 || length < pos || count < 0) return -1
            var len = count
            // Example: a surrogate pair at 0 and 1 followed by "b", pos 0, count 1. The high
            // surrogate sets the state, the low one completes the code point, and 2 is returned.
            while (len != 0) {
                // Reaching length returns length, deleting to the end, unless a high surrogate
                // still waits for its low surrogate.
                if (i >= length) {
                    return if (currentState) {
                        -1
                    } else {
                        length
                    }
                }
                val c: Char = s[i]
                if (currentState) {
                    if (!Character.isLowSurrogate(c)) {
                        return -1
                    }
                    len--
                    i++
                    currentState = false
                } else if (!Character.isSurrogate(c)) {
                    len--
                    i++
                } else if (Character.isLowSurrogate(c)) {
                    // A low surrogate without a preceding high surrogate in the scan is unpaired.
                    return -1
                } else {
                    i++
                    currentState = true
                }
            }
            return i
        }

        /**
         * From Android O this opens the app's own notification settings. Older versions get the
         * app details page, addressed by a package URI. Any throwable, such as no activity to
         * handle the intent, is logged and not rethrown.
         */
        @JvmStatic
        fun openNotificationSettings(pushHelper: PushHelper, context: Context) {
            try {
                Logger2.print(4, message = PushLogMessage(26, pushHelper))
                val activityIntent: Intent
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    activityIntent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    activityIntent.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                } else {
                    activityIntent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    activityIntent.data =
                        Uri.fromParts("package", context.packageName, "")
                }
                // Starting an activity from a context that is not an Activity requires
                // FLAG_ACTIVITY_NEW_TASK.
                if (context !is Activity) {
                    activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(activityIntent)
            } catch (e: Throwable) {
                Logger2.print(1, e, message = PushLogMessage(27, pushHelper))
            }
        }
    }

    override fun onComplete() {}

    /**
     * Maps a profile-installer result code to its constant name and logs it. Codes 6, 7 and 8 go
     * to the error log with data as the throwable, so data must be a Throwable or null for them,
     * or the cast throws. Unknown codes, including 9, log an empty string at debug level.
     */
    override fun onResultReceived(code: Int, data: Serializable?) {
        val message = when (code) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        // Error results carry the causing throwable.
        if (code != 6 && code != 7 && code != 8) {
            Log.d("ProfileInstaller", message)
        } else {
            Log.e("ProfileInstaller", message, data as Throwable?)
        }
    }

    override fun getName(): String? {
        return null
    }

    override fun isCachedValueEnabled(progress: Float): Boolean {
        throw IllegalStateException("not implemented")
    }

    /**
     * A null provider falls back to the default provider lookup. Throws NoSuchAlgorithmException
     * when no provider offers the algorithm.
     */
    @Throws(NoSuchAlgorithmException::class)
    override fun getInstance(algorithm: String, provider: Provider?): Any {
        return if (provider == null) MessageDigest.getInstance(algorithm) else MessageDigest.getInstance(algorithm, provider)
    }

    override fun getCurrentKeyframe(): Keyframe {
        throw IllegalStateException("not implemented")
    }

    override fun onDiagnosticReceived() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    /**
     * Shows the preference's text, or a fixed string resource when the text is null or empty. Any
     * preference other than an EditTextPreference fails the cast.
     */
    override fun provideSummary(preference: Preference): CharSequence? {
        val editTextPreference: EditTextPreference = preference as EditTextPreference
        return if (TextUtils.isEmpty(editTextPreference.text)) editTextPreference.context.getString(2132017858) else editTextPreference.text
    }

    override fun isValueChanged(progress: Float): Boolean {
        return false
    }

    override fun isEmpty(): Boolean {
        return true
    }

    override fun getEndProgress(): Float {
        return 1.0f
    }

    override fun getStartDelayProgress(): Float {
        return 0.0f
    }

    override fun onEvent(timestamp: Long, name: String?) {}

    /**
     * Resets one instance's stored state: the repository's data points, attributes, batches and
     * local stores, the cached remote configuration, and the sync flag, user session and sync
     * times. Only the database delete is guarded, so an exception from any other step propagates
     * and skips the steps after it.
     */
    fun clearSdkData(sdkInstance: SdkInstanceContext, context: Context) {
        val message = PayloadLogMessage(6, this)
        Logger2.log(sdkInstance.logger, 0, null, null, message, 7)
        val repository = SdkComponentProvider.getRepository(sdkInstance, context)
        repository.localRepository.clearDataPoints()
        repository.localRepository.clearUserAttributes()
        repository.localRepository.clearBatches()
        repository.localRepository.clearDeviceAttributes()
        repository.clearLocalStores()
        repository.storeLastEventSyncTime(0L)
        // These casts require the repository's storage to be LocalStorage backed by a
        // DatabaseAdapter; any other implementation fails with ClassCastException.
        val storage = repository.localRepository.storage as LocalStorage
        val databaseHolder = storage.dbAdapter
        val keys = arrayOf("remote_configuration")
        val adapter = databaseHolder as DatabaseAdapter
        val databaseManager = adapter.databaseManager
        // Removes the cached remote configuration from the key-value table.
        try {
            val writableDatabase = (databaseManager.openHelper as DatabaseHelper).writableDatabase
            // The placeholder binds the single key in keys, so only the remote_configuration row
            // is deleted.
            writableDatabase.delete("KEY_VALUE_STORE", "key = ?", keys)
        } catch (e: Throwable) {
            Logger2.print(1, e, message = DatabaseLogMessage(databaseManager, 1))
        }
        // The same key is also removed from preferences, so neither store keeps the old
        // configuration.
        storage.preferences.removeKey("remote_configuration")
        repository.storeSyncEnabled(false)
        repository.clearUserSession()
        repository.setLastConfigSyncTime(0L)
    }

    /**
     * Failures from channel creation are logged, not rethrown, so callers need no try block.
     */
    fun setUpNotificationChannels(context: Context) {
        try {
            Logger2.print(message = PushHelperLogMessage(this, 0))
            createMoEngageChannels(context)
        } catch (e: Throwable) {
            Logger2.print(1, e, message = PushHelperLogMessage(this, 1))
        }
    }

    /**
     * Answers every channel call with a null success, whatever the method; result must be a
     * ChannelReply.
     */
    override fun onMethodCall(call: MethodCall, result: MethodResult) {
        (result as ChannelReply).success(null)
    }

    override fun test(item: Any?): Boolean {
        return true
    }

    /**
     * validateAppId runs before the lookup, and an unmatched instance ends the call after an error
     * log.
     */
    fun handlePushPayload(context: Context, pushPayload: Bundle) {
        validateAppId(pushPayload)
        logBundleDefault(TAG, pushPayload)
        val sdkInstance = getSdkInstanceFromPayload(pushPayload)
        if (sdkInstance == null) {
            Logger2.print(1, message = PushHelperLogMessage(this, 4))
            return
        }
        // Off the main thread the push is handled directly when the instance allows it.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            if (SdkComponentProvider.getCache(sdkInstance).config.isEnabled) {
                PushInstanceRegistry.getPushHandler(sdkInstance).showNotification(context, pushPayload)
                return
            }
        }
        // Main-thread calls, and background calls whose config flag is off, always take this
        // route: the payload is wrapped in a job and run by the instance's push handler.
        val job = Job("PUSH_BASE_PUSH_WORKER_TASK", false, MultiTask(sdkInstance, context, pushPayload, 3))
        sdkInstance.pushHandler.execute(job)
    }

    /**
     * Copies each entry into a Bundle as a string extra and reuses the Bundle overload. Any
     * throwable from that path, including validation, is logged instead of propagating.
     */
    fun handlePushPayload(context: Context, pushPayload: Map<String, String>) {
        try {
            Logger2.print(4, message = PushHelperLogMessage(this, 2))
            val bundle = Bundle()
            for ((key, value) in pushPayload) {
                bundle.putString(key, value)
            }
            handlePushPayload(context, bundle)
        } catch (e: Throwable) {
            Logger2.print(1, e, message = PushHelperLogMessage(this, 3))
        }
    }

    /**
     * Acts only on API 33 and above, and only while POST_NOTIFICATIONS is not granted. It launches
     * PermissionActivity with each payload entry as a string extra, then adds 1 to every
     * instance's stored request count. With trackSelfHandledOptIn, each instance also tracks an
     * attempt event with the OS release, the action type and the count read after the increment.
     * Example: stored 2 becomes 3, and 3 is reported.
     */
    fun requestNotificationPermission(context: Context, trackSelfHandledOptIn: Boolean, payload: Map<String, String>) {
        Logger2.print(message = PushHelperLogMessage(this, 5))
        if (Build.VERSION.SDK_INT >= 33) {
            if (hasPermission(context, "android.permission.POST_NOTIFICATIONS")) {
                Logger2.print(message = PushHelperLogMessage(this, 6))
                return
            }
            val intent = Intent(context, PermissionActivity::class.java)
            for ((key, value) in payload) {
                intent.putExtra(key, value)
            }
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
            updatePushPermissionRequestCount(context, 1)
            if (trackSelfHandledOptIn) {
                try {
                    Logger2.print(message = PushHelperLogMessage(this, 8))
                    @Suppress("UNCHECKED_CAST")
                    for (sdkInstance in SdkInstanceManager.instances.values as Collection<SdkInstanceContext>) {
                        val params = PushInstanceRegistry.getPushManager(sdkInstance, context).params
                        Logger2.log((params.b as SdkInstanceContext).logger, 0, null, null, RepositoryLogMessage(params, 3), 7)
                        val requestCount = (params.c as LocalStorage).preferences.getInt("notification_permission_request_count", 0)
                        val properties = Properties(6, false)
                        properties.addAttribute(Build.VERSION.RELEASE, "os_version")
                        properties.addAttribute("opt_in_pop_up", "action_type")
                        properties.addAttribute(requestCount, "request_count")
                        SdkComponentProvider.getCoreController(sdkInstance).track(context, "MOE_NOTIFICATION_PERMISSION_REQUEST_ATTEMPTED", properties)
                    }
                } catch (e: Throwable) {
                    Logger2.print(1, e, message = PushHelperLogMessage(this, 9))
                }
            }
        } else {
            Logger2.print(message = PushHelperLogMessage(this, 7))
        }
    }

    /** Sends the tracked data of every SDK instance now; a failing instance is only logged. */
    fun sync(context: Context) {
        @Suppress("UNCHECKED_CAST")
        for (sdkInstance in SdkInstanceManager.instances.values as Collection<SdkInstanceContext>) {
            try {
                app.logmessages.ReportsManager.syncData(context, sdkInstance, app.logmessages.SyncType.IMMEDIATE)
            } catch (t: Throwable) {
                sdkInstance.logger.log(1, t) { "$TAG sync() : " }
            }
        }
    }

    /**
     * Adds count to notification_permission_request_count in each instance's preferences; a
     * missing key starts from 0. Example: stored 0 and count 1 leave 1. One try covers the whole
     * loop, so an exception skips the remaining instances.
     */
    fun updatePushPermissionRequestCount(context: Context, count: Int) {
        try {
            @Suppress("UNCHECKED_CAST")
            for (sdkInstance in SdkInstanceManager.instances.values as Collection<SdkInstanceContext>) {
                Logger2.log(sdkInstance.logger, 0, null, null, CountLogMessage(count, 1, this), 7)
                val params = PushInstanceRegistry.getPushManager(sdkInstance, context).params
                Logger2.log((params.b as SdkInstanceContext).logger, 0, null, null, RepositoryLogMessage(params, 10), 7)
                val storage = params.c as LocalStorage
                val currentCount = storage.preferences.getInt("notification_permission_request_count", 0)
                storage.preferences.putInt(currentCount + count, "notification_permission_request_count")
            }
        } catch (e: Throwable) {
            Logger2.print(1, e, message = PushHelperLogMessage(this, 10))
        }
    }

    /**
     * Each mode makes one get() call on a holder and then returns a value from a() on another,
     * cast to Boolean, Long, Int or nullable String. A value of another type makes the cast throw.
     * Modes 15 to 17, 19 and 20 share the same first call, and any mode outside 13 to 21 takes the
     * else branch.
     */
    override fun get(): Any? {
        when (mode) {
            13 -> {
                V3_2.b.get()
                return X3_2.h.a() as Boolean
            }
            14 -> {
                b4_2.b.get()
                return d4_2.a.a() as Boolean
            }
            15 -> {
                r3_2.b.get()
                return t3_2.b.a() as Long
            }
            16 -> {
                r3_2.b.get()
                return t3_2.n0.a() as Long
            }
            17 -> {
                r3_2.b.get()
                return t3_2.h0.a() as Long
            }
            18 -> {
                Q3_2.b.get()
                return S3_2.e.a() as Long
            }
            19 -> {
                r3_2.b.get()
                // toInt keeps only the low 32 bits of the Long.
                return (t3_2.n.a() as Long).toInt()
            }
            20 -> {
                r3_2.b.get()
                return t3_2.j.a() as String?
            }
            21 -> {
                E3_2.b.get()
                return G3_2.a.a() as Boolean
            }
            else -> {
                D3_2.b.get()
                return F3_2.b.a() as Boolean
            }
        }
    }
}
