/*
 * Bundles many unrelated callbacks behind one class: each instance holds an integer kind and a
 * target object, and most methods cast target to the one type they need. A method therefore works
 * only on an instance whose target has that type; any other target fails with ClassCastException.
 * The secondary constructors and targetForKind set the kind–target pairs, for example kind 23 with
 * the single-thread scheduler used by e, submit, c and i, and kind 6 with a U_2 prepared by
 * applyTargetDefaults. Among the overridden methods, only accept branches on kind. Other groups
 * handle measurement sessions (checkForegroundSession and refreshSession lead into startSession),
 * MP4 WebVTT parsing, Condition evaluation, image resizing through saveScaledBitmap, and in-app
 * message handling on orientation change.
 */
package app.handlers

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.hardware.camera2.CameraDevice
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Parcel
import android.text.TextUtils
import android.util.Rational
import android.util.Size
import android.util.SparseArray
import android.view.MenuItem
import android.view.View
import androidx.camera.core.impl.K_2
import androidx.camera.core.impl.L_2
import androidx.camera.core.impl.M_2
import androidx.camera.core.impl.T_2
import androidx.camera.core.impl.U_2
import androidx.camera.core.impl.W_2
import androidx.camera.core.impl.n0_2
import androidx.camera.core.impl.o0_2
import apicalls.ListenerNotifier
import apicalls.RemoteCall
import appbar.ToolbarMenuState
import audio.AudioEventTask
import audio.AudioRenderer
import callbacks.CompletionCallback
import cameraconfig.IoOptions
import cameraconfig.TargetOptions
import camerax.CameraExecutors
import camerax.CameraLog
import capture.ImageCaptureUseCase
import channels.MethodCall
import channels.MethodCallHandler
import channels.MethodChannel
import channels.MethodResult
import channels.StandardMethodCodec
import charsets.TextCharsets
import clocks.ClockSource
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import compat.CameraDeviceApi28
import compat.CameraDeviceBase
import compat.IndexedAction
import compat.IndexedHandler
import compat.IndexedHolder
import conditions.Condition
import cues.Cue
import cues.CueBuilder
import dates.DateMatcher
import encoding.FieldVisitor
import engine.DartExecutor
import exif.ExifData
import fields.FieldDescriptor
import futures.FutureCallback
import gmscommon.TelemetryPayload
import holders.ValueHolder
import inappcache.InAppCache
import app.inapp.model.CampaignPayload
import inject.Provider
import insets.InsetsListener
import insets.WindowInsetsInfo
import io.sentry.B_2
import io.sentry.hints.i_2
import core.task.Job
import layout.InsetsAwareLayout
import location.AvailabilityCallback
import app.logging.Logger2
import logmessages.IndexedMessage
import measurement.ConsentCodes
import measurement.ConsentStatus
import measurement.MeasurementRuntime
import measurement.SessionController
import measurement.TextConcat
import mediautil.MediaPlatform
import mediautil.MediaSupport
import mediautil.ParsableByteArray
import mediautil.ResultConsumer
import androidx.appcompat.view.menu.MenuBuilder
import modules.ModuleDefaults
import parcels.ParcelCodec
import plugins.PluginHost
import preconditions.Preconditions
import processing.SurfaceOutput
import processing.SurfaceProcessorWrapper
import reflection.TypeRef
import remoteapi.RemoteApi
import remoteapi.RemoteClient
import remoteapi.RemoteRequest
import remoteapi.RemoteService
import moduleinstall.ModuleInstallCallbacksStub
import replies.ReplyResult
import resources.ManagedResource
import runnables.IndexedRunnable
import sdk.core.internal.SdkInstanceManager
import subtitle.CuesWithTiming
import subtitle.OutputOptions
import subtitle.SubtitleParser
import support.SupportUtils
import com.google.android.gms.tasks.TaskCompletionSource
import telemetry.TelemetryClient
import telemetry.TelemetryService
import threads.NamedThreadFactory
import transport.CreationContextFactory
import values.ComparableValue
import app.filter.value.DateValue
import values.ValueWrapper
import webvtt.WebvttCueInfoBuilder
import webvtt.WebvttCueParser
import windowadapter.ConsumerHandler
import windowadapter.Subscription
import windowlayout.LayoutConsumer
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.lang.reflect.Proxy
import java.util.AbstractMap
import java.util.ArrayList
import java.util.Collections
import java.util.Date
import java.util.HashMap
import java.util.Objects
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/**
 * Both kind and target are public and mutable, and the primary constructor accepts any pairing
 * without checking it, so the caller must match the target type to the methods that will be
 * called.
 */
class MultiPurposeHandler(@JvmField var kind: Int, @JvmField var target: Any?) : ListenerNotifier,
    n0_2,
    FutureCallback,
    MethodCallHandler,
    InsetsListener,
    RemoteCall,
    Provider,
    FieldVisitor,
    OnCompleteListener<Any?>,
    CompletionCallback,
    B_2,
    MenuBuilder.Callback,
    SubtitleParser {

    companion object {
        @JvmField
        var instance: MultiPurposeHandler? = null

        // The object each kind keeps as its target.
        private fun targetForKind(kind: Int): Any? {
            // Only the Int constructor uses this mapping. Kind 5 gives a null target, and every
            // kind not listed falls through to a fresh ActivityOrientationState.
            return when (kind) {
                2 -> CopyOnWriteArrayList<Any?>()
                5 -> null
                6 -> U_2.i()
                20 -> ConcurrentHashMap<Any, Any>(16)
                // One scheduler thread, created through NamedThreadFactory(2). Tasks from e and
                // submit therefore run one at a time in submission order, and c shuts this
                // executor down.
                23 -> Executors.newSingleThreadScheduledExecutor(NamedThreadFactory(2))
                // Starts empty. parse refills and repositions this one buffer on every call, so
                // parse calls on the same instance must not overlap.
                26 -> ParsableByteArray()
                29 -> SparseArray<Any>()
                else -> {
                    val state = ActivityOrientationState()
                    // -1 differs from every Configuration.orientation value, so the first
                    // comparison in onActivityOrientationChanged for a matching activity name
                    // counts as a change.
                    state.orientation = -1
                    state
                }
            }
        }

        @JvmStatic
        fun fromString(string: String?): MultiPurposeHandler {
            // Only a one-character string is decoded through ConsentCodes.fromCode. Null, empty or
            // longer strings all give UNINITIALIZED rather than an error.
            val char = if (!TextUtils.isEmpty(string) && string!!.length <= 1) {
                ConsentCodes.fromCode(string[0])
            } else {
                ConsentStatus.UNINITIALIZED
            }
            return MultiPurposeHandler(27, char)
        }
    }

    /**
     * The kind 6 defaults can only be applied after the primary constructor has stored the target,
     * so they run in this body.
     */
    constructor(kind: Int) : this(kind, targetForKind(kind)) {
        if (kind == 6) {
            applyTargetDefaults()
        }
    }

    /**
     * The request becomes the target under kind 7, and the non-telemetry branch of accept writes
     * it into the parcel.
     */
    constructor(api: RemoteApi, request: RemoteRequest) : this(
        7,
        request
    )

    /**
     * Kind 22 keeps the activity as target. saveScaledBitmap casts target to Activity for its
     * cache directory, so resizeImage needs an instance built this way.
     */
    constructor(
        activity: Activity,
        exifHelper: i_2
    ) : this(22, activity)

    /**
     * Kind 11 stores the loader that getConsumerClass and addWindowLayoutListener cast target to.
     */
    constructor(classLoader: ClassLoader) : this(11, classLoader)

    /**
     * The wrapper is chosen by SDK level. From 28 up, the device is null-checked and the handler
     * is not passed; below 28, the handler goes into an IndexedHolder(0, ...).
     */
    constructor(device: CameraDevice, handler: Handler) : this(
        1,
        if (Build.VERSION.SDK_INT >= 28) {
            CameraDeviceApi28(Objects.requireNonNull<CameraDevice>(device), null)
        } else {
            CameraDeviceBase(device, IndexedHolder(0, handler))
        }
    )

    /**
     * The target stays null. The channel is given an IndexedHandler wrapping this instance rather
     * than this instance, so calls on this channel do not reach onMethodCall with a null target.
     */
    constructor(channel: DartExecutor) : this(13, null) {
        val handler = IndexedHandler(0xF, this)
        MethodChannel(channel, "flutter/spellcheck", StandardMethodCodec.INSTANCE).setMethodCallHandler(handler)
    }

    constructor(useCaseConfigBuilder: U_2) : this(6, useCaseConfigBuilder) {
        applyTargetDefaults()
    }

    /**
     * The existing class option is checked first, then the class is written, then a name is added
     * only if none is set. Example: an unnamed builder gets "<ImageCaptureUseCase canonical
     * name>-<random UUID>", so two builders never share a generated name.
     */
    private fun applyTargetDefaults() {
        val classConfigKey = TargetOptions.TARGET_CLASS
        val useCaseConfigBuilder = target as U_2
        var configuredClass: Any? = null
        // An IllegalArgumentException from c is treated the same as an unset value.
        try {
            configuredClass = useCaseConfigBuilder.c(classConfigKey)
        } catch (exception: IllegalArgumentException) {
        }
        val oldClass = configuredClass as Class<*>?
        if (oldClass != null && oldClass != ImageCaptureUseCase::class.java) {
            throw IllegalArgumentException("Invalid target class configuration for $this: $oldClass")
        }

        useCaseConfigBuilder.o(
            TargetOptions.TARGET_CLASS,
            ImageCaptureUseCase::class.java
        )

        var configuredName: Any? = null
        try {
            configuredName = useCaseConfigBuilder.c(TargetOptions.TARGET_NAME)
        } catch (exception: IllegalArgumentException) {
        }

        // An existing name, whatever its value, is kept as is.
        if (configuredName == null) {
            val targetName: String = ImageCaptureUseCase::class.java.canonicalName + "-" + UUID.randomUUID()
            (target as U_2).o(
                TargetOptions.TARGET_NAME,
                targetName
            )
        }
    }

    /**
     * Must run on the worker thread. The session id is the timestamp in whole seconds:
     * 1700000000123 ms gives 1700000000. The method stores it as the "_sid" user property and in
     * preferences, clears startNewSession, logs "_s", and logs "_ssr" only when a first-open
     * referrer is stored.
     */
    fun startSession(timestampMillis: Long) {
        val analysisCallback = target as SessionController
        analysisCallback.checkOnWorkerThread()

        val handler = analysisCallback.scion as MeasurementRuntime

        // When the runtime is disabled, no preference is touched. lastActiveTime stays put and
        // startNewSession keeps its value, so refreshSession will call this again on its next run.
        if (!handler.isEnabled()) return

        analysisCallback.preferences().lastActiveTime.set(timestampMillis)

        val currentElapsedTime = handler.clock.elapsedRealtime()
        analysisCallback.logger().verbose.logWithValue(currentElapsedTime, "Session started, time")

        // Integer division truncates, so every timestamp within the same second maps to the same
        // id.
        val sessionIdSeconds = timestampMillis / 1000L

        analysisCallback.eventLogger().setUserProperty(timestampMillis, sessionIdSeconds, "auto", "_sid")

        analysisCallback.preferences().sessionId.set(sessionIdSeconds)
        // Clearing the flag stops refreshSession from restarting the session. The flag stays clear
        // until an expiry check sets it again.
        analysisCallback.preferences().startNewSession.set(false)

        val sessionStartParams = Bundle()
        sessionStartParams.putLong("_sid", sessionIdSeconds)

        analysisCallback.eventLogger().logEvent(timestampMillis, sessionStartParams, "auto", "_s")

        val sessionSource = analysisCallback.preferences().firstOpenReferrer.get()
        // A null or empty referrer skips the "_ssr" event entirely.
        if (!TextUtils.isEmpty(sessionSource)) {
            val sessionSourceParams = Bundle()
            sessionSourceParams.putString("_ffr", sessionSource)
            analysisCallback.eventLogger().logEvent(timestampMillis, sessionSourceParams, "auto", "_ssr")
        }
    }

    /**
     * Reads ISO box headers (a 4-byte size that includes the 8 header bytes, then a 4-byte type).
     * Each top-level "vttc" box yields exactly one Cue, built from its "sttg" settings and "payl"
     * text children; every other box is skipped by its size. All cues are emitted together in one
     * CuesWithTiming.
     */
    override fun parse(
        data: ByteArray,
        offset: Int,
        length: Int,
        baseTimestampUs: OutputOptions,
        output: ResultConsumer
    ) {
        val buffer = target as ParsableByteArray

        // The limit is set to offset + length and the position to offset, so bytesLeft covers only
        // the slice. Example: offset 10 and length 40 give limit 50, position 10 and 40 bytes
        // left.
        buffer.reset(data, offset + length)
        buffer.setPosition(offset)

        val subtitles = ArrayList<Cue>()

        while (buffer.bytesLeft() > 0) {
            // A trailing fragment shorter than a header fails this check instead of being read
            // past the slice.
            MediaSupport.checkArgument("Incomplete Mp4Webvtt Top Level box header found.", buffer.bytesLeft() >= 8)

            val boxSize = buffer.readInt()
            val boxType = buffer.readInt()

            // "vttc" box
            if (boxType != 0x76747463) {
                // The size counts its own 8-byte header, which has already been read. Example: a
                // 24-byte box of another type skips 16 more bytes.
                val paddingSize = boxSize - 8
                buffer.skipBytes(paddingSize)
                continue
            }

            var cueContent: CharSequence? = null
            var textCue: CueBuilder? = null

            // Counts the child bytes of this vttc box that remain after its own header.
            var payloadRemaining = boxSize - 8

            while (payloadRemaining > 0) {
                MediaSupport.checkArgument("Incomplete vtt cue box header found.", payloadRemaining >= 8)

                val subtitleSize = buffer.readInt()
                val subtitleType = buffer.readInt()
                payloadRemaining -= 8

                // The child's payload is decoded as UTF-8 from the buffer's backing array at the
                // current position, before skipping. This happens for every child, including
                // unknown types, whose text is then simply discarded. Example: a 20-byte child
                // gives 12 bytes of text.
                val cueContentSize = subtitleSize - 8
                val cueBytes = buffer.data
                val cueBytesOffset = buffer.position
                val sdkVersion = MediaPlatform.SDK_INT
                val cueString = String(cueBytes, cueBytesOffset, cueContentSize, TextCharsets.UTF_8)

                buffer.skipBytes(cueContentSize)
                payloadRemaining -= cueContentSize

                when (subtitleType) {
                    // "sttg" box
                    0x73747467 -> {
                        val newBuilder = WebvttCueInfoBuilder()
                        WebvttCueParser.parseCueSettings(cueString, newBuilder)
                        // If several "sttg" children appear, the last one wins. The text is filled
                        // in only after the loop, so child order does not matter.
                        textCue = newBuilder.toCueBuilder()
                    }

                    // "payl" box
                    0x7061796C -> {
                        // Strips every character at or below a space from both ends, which covers
                        // control characters as well as whitespace.
                        val trimmedCueText = cueString.trim { it <= ' ' }
                        cueContent = WebvttCueParser.parseCueText(null, trimmedCueText, Collections.emptyList())
                    }
                }
            }

            // A vttc box without a "payl" child still yields a cue, with empty text.
            val textContent = cueContent ?: ""

            if (textCue != null) {
                textCue.text = textContent
                subtitles.add(textCue.build())
            } else {
                val cueHeaderPattern = WebvttCueParser.cueHeaderPattern
                val builder = WebvttCueInfoBuilder()
                builder.text = textContent
                subtitles.add(builder.toCueBuilder().build())
            }
        }

        // One result is emitted per call, even when the slice held no vttc boxes and the list is
        // empty.
        output.accept(
            CuesWithTiming(subtitles, -9223372036854775807L, -9223372036854775807L)
        )
    }

    /**
     * kind 4 sends the stored TelemetryPayload and completes the task itself; any other kind sends
     * the stored RemoteRequest.
     */
    override fun accept(client: Any?, taskSource: Any?) {
        when (kind) {
            4 -> {
                val telemetryClient = client as TelemetryClient
                val source = taskSource as TaskCompletionSource<Any?>
                val service = telemetryClient.getService() as TelemetryService
                val parcel = Parcel.obtain()
                // Parcel data is read back in write order, so the interface token must come before
                // the payload.
                parcel.writeInterfaceToken(service.descriptor)
                ParcelCodec.writeParcelable(parcel, target as TelemetryPayload)
                try {
                    service.remote.transact(1, parcel, null, 1)
                } finally {
                    parcel.recycle()
                }
                source.setResult(null)
            }

            else -> {
                // Here the task is completed by the install callbacks written into the parcel, when
                // the service answers onInstall, not by this method.
                val remoteClient = client as RemoteClient
                val source = taskSource as TaskCompletionSource<Any?>
                val callback = ModuleInstallCallbacksStub(0, source)
                val service = remoteClient.getService() as RemoteService
                val parcel = Parcel.obtain()
                parcel.writeInterfaceToken(service.descriptor)
                // The callback binder is written before the request; that write order is part of
                // what the receiving side reads.
                ParcelCodec.writeBinder(parcel, callback)
                ParcelCodec.writeParcelable(parcel, target as RemoteRequest)
                service.transactOneway(parcel, 1)
            }
        }
    }

    /**
     * Shuts the scheduler down, waits up to n milliseconds (for example 500) for queued work, then
     * forces shutdownNow if it is still running. A scheduler that is already shut down returns at
     * once.
     */
    override fun c(n: Long) {
        val scheduler = target as ScheduledExecutorService
        // Holds the same lock as i, so i blocks while this call waits in awaitTermination.
        synchronized(scheduler) {
            if (scheduler.isShutdown) return

            scheduler.shutdown()
            try {
                if (!scheduler.awaitTermination(n, TimeUnit.MILLISECONDS)) {
                    scheduler.shutdownNow()
                }
            } catch (exception: InterruptedException) {
                scheduler.shutdownNow()
                // Restores the interrupt status that awaitTermination cleared, so callers further
                // up still see the interruption.
                Thread.currentThread().interrupt()
            }
        }
    }

    override fun d(): T_2 {
        return target as U_2
    }

    /**
     * Runs the task 30 seconds later on the single scheduler thread. The returned Future can
     * cancel it before it starts.
     */
    override fun e(runnable: Runnable): Future<*> {
        return (target as ScheduledExecutorService)
            .schedule(runnable, 30000L, TimeUnit.MILLISECONDS)
    }

    override fun onMenuItemSelected(
        menu: MenuBuilder,
        item: MenuItem
    ): Boolean {
        // Always false, so no item selection is consumed here.
        return false
    }

    /**
     * Builds a new CreationContextFactory on each call from the PluginHost's context, with
     * ClockSource(12) and SupportUtils(12).
     */
    override fun get(): Any {
        val cursorHelper = target as PluginHost
        val activity = cursorHelper.context as Context
        val logClient = ClockSource(12)
        val clientInfo = SupportUtils(12)

        return CreationContextFactory(activity, logClient, clientInfo)
    }

    override fun h(): o0_2 {
        return K_2(W_2.g(target as U_2))
    }

    override fun i(): Boolean {
        val scheduler = target as ScheduledExecutorService
        synchronized(scheduler) {
            // Because this reads under the scheduler's lock, a concurrent c call must finish
            // before the answer is returned.
            return scheduler.isShutdown
        }
    }

    /**
     * If the toolbar's overflow menu is showing, the panel is reported closed. Otherwise the panel
     * is reported opened only when onPreparePanel returns true; a false return leaves both
     * callbacks uncalled.
     */
    override fun onMenuModeChange(
        menu: MenuBuilder
    ) {
        val delegate = target as ToolbarMenuState
        val hasDisplayCutout =
            delegate.decorToolbar.toolbar.isOverflowMenuShowing()
        val originalCallback = delegate.windowCallback
        if (hasDisplayCutout) {
            originalCallback.onPanelClosed(108, menu)
        } else if (originalCallback.onPreparePanel(0, null, menu)) {
            originalCallback.onMenuOpened(108, menu)
        }
    }

    override fun getCueReplacementBehavior(): Int {
        return 2
    }

    override fun notifyListener(listener: AvailabilityCallback) {
        // Hands the stored LocationAvailability to whichever listener is passed in; the target
        // must be that type.
        listener.onLocationAvailability(target as LocationAvailability)
    }

    /**
     * "exists" is true when the actual value is non-null and ignores the condition's value. "is"
     * requires compareTo to return 0. Any other operator, or a null one, returns false.
     */
    fun evaluateSimpleCondition(
        actualValue: Any?
    ): Boolean {
        val condition = target as Condition
        val desiredValue = condition.value
        val operator = condition.operator
        val actual = ComparableValue(actualValue)
        val desired = ComparableValue(desiredValue)
        var isConditionMet = false
        when (operator) {
            "exists" -> {
                isConditionMet = (actual as ValueWrapper).value() != null
            }

            "is" -> {
                isConditionMet = actual.compareTo(desired) == 0
            }
        }
        return isConditionMet
    }

    /**
     * The actual value, the condition's value and secondValue are all parsed as DateValue, using
     * the condition's valueType and operator. "Now" is built separately as an absolute value.
     * Operators not listed here return false.
     */
    fun evaluateDateCondition(
        actualValue: Any?
    ): Boolean {
        val condition = target as Condition
        val dateRange = condition.valueType
        val desiredValue = condition.value
        val offsetValue = condition.secondValue
        val operator = condition.operator
        val dateUtils = DateMatcher(null)

        val actual = DateValue(
            actualValue, dateRange, operator, null
        )

        val desired = DateValue(
            desiredValue, dateRange, operator, null
        )

        val offset = DateValue(
            offsetValue, dateRange, operator, null
        )
        var isConditionMet = false
        when (operator) {
            "inTheLast" -> {
                // The range runs from the desired value to now, in that order. "inTheNext" below
                // mirrors it, with now first and the flagged desired value second.
                val nowTimestamp = dateUtils.format(Date())
                val nowValue =
                    DateValue(
                        nowTimestamp,
                        "absolute",
                        "inTheLast",
                        null
                    )
                return DateMatcher.isBetween(
                    actual,
                    desired,
                    nowValue
                )
            }

            "inTheNext" -> {
                desired.addOneDay = true
                val nowTimestamp = dateUtils.format(Date())
                val nowValue =
                    DateValue(
                        nowTimestamp,
                        "absolute",
                        "inTheNext",
                        null
                    )
                return DateMatcher.isBetween(
                    actual,
                    nowValue,
                    desired
                )
            }

            "before" -> {
                // Sets addOneDay on the desired value before comparing, whereas "after" compares
                // the unflagged value.
                desired.addOneDay = true
                isConditionMet = actual.compareTo(desired) < 0
            }

            "exists" -> {
                isConditionMet = actual.value != null
            }

            "between" -> {
                // For relative_past the bounds are swapped to offset then desired, with desired
                // flagged. For relative_future the offset is flagged and the order stays desired
                // then offset; any other valueType passes both values unflagged.
                if (dateRange == "relative_past") {
                    desired.addOneDay = true
                    return DateMatcher.isBetween(actual, offset, desired)
                }
                if (dateRange == "relative_future") {
                    offset.addOneDay = true
                }
                return DateMatcher.isBetween(actual, desired, offset)
            }

            "on" -> {
                // "on" and "today" both use isSameDay against the condition's value. Neither
                // compares with the current date here.
                return dateUtils.isSameDay(actual, desired)
            }

            "after" -> {
                isConditionMet = actual.compareTo(desired) > 0
            }

            "today" -> {
                return dateUtils.isSameDay(actual, desired)
            }
        }

        return isConditionMet
    }

    /**
     * An explicit value at K_2.e is passed to o under L_2.t0; otherwise 256 is. A Size at M_2.z0
     * sets the crop ratio. The IO executor and flash mode are then checked, and either check can
     * throw even though the use case has already been created.
     */
    fun buildImageCaptureConfig(): ImageCaptureUseCase {
        val rotationConfigKey = K_2.e
        val defaults = target as U_2

        var rotationValue: Any? = null
        try {
            // An IllegalArgumentException from c means "not set", and the 256 fallback applies.
            rotationValue = defaults.c(rotationConfigKey)
        } catch (exception: IllegalArgumentException) {
        }
        val rotation = rotationValue as Int?
        if (rotation != null) {
            defaults.o(L_2.t0, rotation)
        } else {
            defaults.o(L_2.t0, 256)
        }
        val configuration = K_2(W_2.g(defaults))
        M_2.t(configuration)

        val config = ImageCaptureUseCase(configuration)

        var resolutionValue: Any? = null
        try {
            resolutionValue = defaults.c(M_2.z0)
        } catch (exception: IllegalArgumentException) {
        }
        val targetResolution = resolutionValue as Size?
        if (targetResolution != null) {
            // A 1920×1080 Size gives a crop ratio of 1920/1080, equal to 16:9.
            config.cropAspectRatio = Rational(targetResolution.width, targetResolution.height)
        }

        val executorKey = IoOptions.IO_EXECUTOR
        // The I/O executor is the default unless the option is present. An option explicitly
        // holding null fails the null check below.
        var executor: Any? = CameraExecutors.ioExecutor()
        try {
            executor = defaults.c(executorKey)
        } catch (exception: IllegalArgumentException) {
        }

        Preconditions.checkNotNull(executor as Executor?, "The IO executor can't be null")

        val flashModeKey = K_2.c
        // The flash mode is validated only when its key is present. A present key must hold 0, 1
        // or 2; null or any other number throws.
        if (defaults.a.containsKey(flashModeKey)) {
            val flashModeValue =
                defaults.c(flashModeKey) as Int?
            if (flashModeValue == null || flashModeValue != 0 && flashModeValue != 1 && flashModeValue != 2) {
                throw IllegalArgumentException("The flash mode is not allowed to set: $flashModeValue")
            }
        }

        return config
    }

    /**
     * Copies only the left, top and right insets into the layout before it reapplies them. The
     * same insets object is returned, so nothing is consumed.
     */
    override fun onApplyWindowInsets(
        ignored: View?,
        insets: WindowInsetsInfo
    ): WindowInsetsInfo {
        val systemBars = insets.leftInset()
        val edge = target as InsetsAwareLayout
        edge.insetLeft = systemBars
        edge.insetTop = insets.topInset()
        edge.insetRight = insets.rightInset()
        edge.applyInsets()
        return insets
    }

    /**
     * The task is never inspected, so the resource is closed after success, failure and
     * cancellation alike.
     */
    override fun onComplete(task: Task<Any?>) {
        val moduleFeature = ModuleDefaults.feature

        val progressBar = target as ManagedResource
        progressBar.close()
    }

    /**
     * Only logs; the target is not used.
     */
    override fun onFailure(error: Throwable) {
        CameraLog.error(
            "SurfaceProcessorNode",
            "Downstream node failed to provide Surface.",
            error
        )
    }

    /**
     * Replies only to "activateSystemCursor". Any other method name gets no reply, and when the
     * holder's value is null the call returns before any reply.
     */
    override fun onMethodCall(call: MethodCall, result: MethodResult) {
        val cursorChannel = target as IndexedHolder

        val cursorPlugin = cursorChannel.value as PluginHost? ?: return

        try {
            when (call.method) {
                "activateSystemCursor" -> {
                    val arguments = call.arguments as HashMap<*, *>
                    val kind =
                        arguments["kind"] as String?
                    try {
                        cursorPlugin.activateSystemCursor(kind)
                    } catch (exception: Exception) {
                        (result as ReplyResult).error("error", "Error when setting cursors: " + exception.message, null)
                        return
                    }
                    (result as ReplyResult).success(true)
                }
            }
        } catch (exception: Exception) {
            (result as ReplyResult).error("error", "Unhandled error: " + exception.message, null)
        }
    }

    /**
     * If the processor is already released, the surface output is closed here so it does not stay
     * open unused. Otherwise it is handed to runSafely together with two indexed callbacks.
     */
    override fun onSuccess(t: Any?) {
        val wrapper = t as SurfaceOutput

        val formatter = (target as ValueHolder).value as SurfaceProcessorWrapper
        if (formatter.released.get()) {
            wrapper.close()
            return
        }

        formatter.runSafely(IndexedRunnable(28, formatter, wrapper), IndexedAction(11, wrapper))
    }

    /**
     * A TaskCompletionSource can be completed only once, so a second call on the same instance
     * would fail.
     */
    override fun onSuccess() {
        val completer = target as TaskCompletionSource<Any?>
        completer.setResult(null)
    }

    /**
     * Clears only the pending campaign; the queued campaigns are left alone.
     */
    fun clearPendingState() {
        Logger2.print(message = ConfigChangeLogLambda(this, 0))
        InAppCache.pendingCampaign = null
    }

    /**
     * The java.util.function.Consumer interface is loaded through the target loader and
     * implemented by a dynamic proxy whose calls go to ConsumerHandler. That proxy is registered
     * by reflection, and the same proxy is kept in the Subscription, because removal needs that
     * exact object. A repository without these methods makes getMethod throw.
     */
    fun addWindowLayoutListener(
        windowInfoRepository: Any,
        emitter: TypeRef,
        activity: Activity,
        executor: LayoutConsumer
    ): Subscription {
        val stateChannelChecker = ConsumerHandler(emitter, executor)
        val consumerClass = getConsumerClass()

        val stateChannel = Proxy.newProxyInstance(
            target as ClassLoader,
            arrayOf<Class<*>>(consumerClass),
            stateChannelChecker
        )

        val addListenerMethod =
            windowInfoRepository.javaClass.getMethod(
                "addWindowLayoutInfoListener",
                Activity::class.java,
                getConsumerClass()
            )

        addListenerMethod.invoke(windowInfoRepository, activity, stateChannel)
        val removeListenerMethod =
            windowInfoRepository.javaClass.getMethod("removeWindowLayoutInfoListener", getConsumerClass())

        return Subscription(removeListenerMethod, windowInfoRepository, stateChannel)
    }

    /**
     * The error is always logged. It is forwarded as AudioEventTask(4, ...) on the dispatcher's
     * handler thread only when a handler exists; with no handler, logging is all that happens.
     */
    fun onAudioSinkError(error: Exception) {
        MediaSupport.logError(
            "MediaCodecAudioRenderer",
            "Audio sink error",
            error
        )

        val manager = target as AudioRenderer
        val eventDispatcher =
            manager.eventDispatcher

        val completionHandler = eventDispatcher.handler as Handler?
        if (completionHandler != null) {
            val callback = AudioEventTask(4, eventDispatcher, error)
            completionHandler.post(callback)
        }
    }

    /**
     * Does nothing beyond logging when no activity is current. A change is detected only when the
     * current activity has the stored class name and a different orientation. Example: stored
     * portrait (1) and now landscape (2) in the same activity triggers the dismissal and
     * re-render; a second call while still landscape does not.
     */
    fun onActivityOrientationChanged(isTablet: Boolean) {
        Logger2.print(message = ConfigChangeDismissLambda(this, isTablet, 1))

        val resumedActivity = ActivityProvider.currentActivity()

        if (resumedActivity != null) {
            Logger2.print(message = ConfigChangeLogLambda(this, 1))
            val resumedActivityName = resumedActivity.javaClass.name
            val targetActivityName = (target as ActivityOrientationState).activityName

            if (resumedActivityName == targetActivityName && (target as ActivityOrientationState).orientation != resumedActivity.resources.configuration.orientation) {
                Logger2.print(message = ConfigChangeLogLambda(this, 2))
                Logger2.print(message = ConfigChangeDismissLambda(this, isTablet, 0))

                if (isTablet) {
                    // On tablets, each queued campaign is dismissed through its SDK instance's
                    // view handler, and the queue is cleared only after the last one. A missing
                    // instance breaks out early, leaving the queue as it is.
                    val messagesIterator = InAppCache.queuedCampaigns.iterator()
                    while (true) {
                        if (!messagesIterator.hasNext()) {
                            InAppCache.queuedCampaigns.clear()
                            break
                        }
                        val messageId = messagesIterator.next() as CampaignPayload
                        val resource = SdkInstanceManager.getInstance(
                            messageId.instanceId
                        )
                        if (resource == null) break

                        val logMessage =
                            IndexedMessage(17, this, messageId)

                        resource.logger.log(message = logMessage)

                        InAppManagerProvider.managerFor(resource).viewHandler.dismissOnConfigurationChange(
                            resumedActivity,
                            messageId
                        )
                    }
                }

                // The pending campaign is not cleared here. It is only dismissed on tablets, and a
                // re-render job is queued on its instance's pushHandler for every device type.
                val unfilteredMessageId = InAppCache.pendingCampaign
                if (unfilteredMessageId != null) {
                    val resource = SdkInstanceManager.getInstance(
                        unfilteredMessageId.instanceId
                    )

                    if (resource != null) {
                        if (isTablet) {
                            val display =
                                InAppManagerProvider.managerFor(resource).viewHandler

                            display.dismissOnConfigurationChange(
                                resumedActivity,
                                unfilteredMessageId
                            )
                        }

                        val invalidateEvent = Job(
                            "RE_RENDER_INAPP_ON_ORIENTATION_CHANGE",
                            false,
                            IndexedRunnable(24, resumedActivity, resource)
                        )

                        resource.pushHandler.execute(invalidateEvent)
                    }
                }
            }

            // The state is updated on every call with a current activity, so the next call
            // compares against this orientation. A new activity class is simply recorded, without
            // triggering any dismissal.
            try {
                val newName = resumedActivity.javaClass.name
                if (newName != (target as ActivityOrientationState).activityName) {
                    (target as ActivityOrientationState).activityName = newName
                }

                (target as ActivityOrientationState).orientation = resumedActivity.resources.configuration.orientation

                Logger2.print(message = ConfigChangeLogLambda(this, 3))
            } catch (exception: Throwable) {
                Logger2.print(1, exception, message = ConfigChangeLogLambda(this, 4))
                InAppCache.pendingCampaign = null
                InAppCache.queuedCampaigns.clear()
            }
        }
    }

    override fun submit(runnable: Runnable): Future<*> {
        // Runs as soon as the single scheduler thread is free, with no delay, unlike e.
        return (target as ScheduledExecutorService).submit(runnable)
    }

    /**
     * The first decode reads only the bounds. The original path is returned when the size is
     * unknown (-1), when no limit is given and quality is at least 100, or when the sampled decode
     * fails. IOException is rethrown wrapped in RuntimeException, and target must be an Activity.
     */
    fun resizeImage(path: String, width: Double?, height: Double?, imageQuality: Int): String {

        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactoryInstrumentation.decodeFile(path, options)

        val originalWidth = options.outWidth.toFloat()
        val originalHeight = options.outHeight.toFloat()

        Preconditions.checkFinite(originalWidth, "width")
        Preconditions.checkFinite(originalHeight, "height")

        if (originalWidth == -1f || originalHeight == -1f) return path

        if (width == null && height == null && imageQuality >= 100) return path

        try {
            // Trailing empty segments are dropped, so "/a/b/img.jpg" and "/a/b/img.jpg/" both
            // yield "img.jpg".
            val pathList = path.split("/").dropLastWhile { it.isEmpty() }
            val name = pathList.get((pathList.size - 1))

            val aspectRatio = originalWidth / originalHeight.toDouble()
            var boundedWidth = originalWidth.toDouble()
            var boundedHeight = originalHeight.toDouble()

            val hasWidthConstraint = width != null
            val hasHeightConstraint = height != null

            // Each limit is rounded and can only shrink a side, so a limit larger than the
            // original keeps the original size.
            if (hasWidthConstraint) {
                boundedWidth =
                    boundedWidth.coerceAtMost(
                        Math.round(width!!).toDouble()
                    )
            }

            if (hasHeightConstraint) {
                boundedHeight =
                    boundedHeight.coerceAtMost(
                        Math.round(height!!).toDouble()
                    )
            }

            val shouldResize = (hasWidthConstraint && width!! < originalWidth.toDouble())
                    || (hasHeightConstraint && height!! < originalHeight.toDouble())

            var targetWidth = boundedWidth
            var targetHeight = boundedHeight

            // Fits within both limits while keeping the aspect ratio. Example: 4000×3000 with
            // limits 1000×1000 gives 1000×750; with limits 2000×500 the height from width would be
            // 1500, so the width becomes round(500 × 4/3) = 667, giving 667×500.
            if (shouldResize) {
                val heightFromWidth = boundedWidth / aspectRatio

                if (heightFromWidth > boundedHeight) {
                    val rounded = Math.round(boundedHeight * aspectRatio).toDouble()
                    targetWidth = rounded
                } else {
                    val rounded =
                        Math.round(boundedWidth / aspectRatio).toDouble()
                    targetHeight = rounded
                }
            }

            val finalWidth = targetWidth.toFloat()
            val finalHeight = targetHeight.toFloat()

            Preconditions.checkFinite(finalWidth, "width")
            Preconditions.checkFinite(finalHeight, "height")

            val bitmapOptions = BitmapFactory.Options()

            val targetWidthInt = finalWidth.toInt()
            val targetHeightInt = finalHeight.toInt()

            var bitmapHeight = options.outHeight
            var bitmapWidth = options.outWidth

            // Without resizing, the target equals the original, and the sample size stays 1.
            bitmapOptions.inSampleSize = 1

            if (bitmapHeight > targetHeightInt || bitmapWidth > targetWidthInt) {
                val halfHeight = bitmapHeight / 2
                val halfWidth = bitmapWidth / 2
                var inSampleSize = 1

                // Doubles the sample size while both half-dimensions divided by it still reach the
                // target. Example: 4000×3000 to 1000×750 has halves 2000×1500; 1 and 2 pass, 4
                // gives 375 < 750, so the sample size is 4.
                while (true) {

                    val hasReachedDesiredHeight = halfHeight / inSampleSize < targetHeightInt
                    val hasReachedDesiredWidth = halfWidth / inSampleSize < targetWidthInt

                    if (hasReachedDesiredHeight || hasReachedDesiredWidth)
                        break

                    inSampleSize *= 2
                }

                bitmapOptions.inSampleSize = inSampleSize
            }

            val foundBitmap =
                BitmapFactoryInstrumentation.decodeFile(path, bitmapOptions)
                    ?: return path

            val scaledBitmap = saveScaledBitmap(
                foundBitmap, finalWidth.toDouble(), finalHeight.toDouble(), imageQuality, name
            )

            // Exif copy failures are only logged, and the resized file is still returned.
            try {
                i_2.f(
                    ExifData(path),
                    ExifData(scaledBitmap.path)
                )
            } catch (exception: Exception) {
                LogInstrumentation.e("ImageResizer", "Error preserving Exif data on selected image: $exception")
            }

            return scaledBitmap.path
        } catch (exception: IOException) {
            throw RuntimeException(exception)
        }
    }

    /**
     * Appends an immutable (field, value) pair to the target list, ignores context and always
     * returns null.
     */
    override fun visitField(field: FieldDescriptor, value: Any?, context: Any?): Any? {
        val entry = AbstractMap.SimpleImmutableEntry(field, value)
        @Suppress("UNCHECKED_CAST")
        (target as ArrayList<Any?>).add(entry)
        return null
    }

    /**
     * Scales to the exact integer size with filtering off, then encodes PNG when the bitmap has
     * alpha (the log states the quality is not applied) and JPEG at the given quality otherwise.
     * The bytes are compressed in memory first and written in one call to cacheDir/scaled_<name>,
     * replacing any earlier file with that name.
     */
    fun saveScaledBitmap(
        image: Bitmap,
        outputWidth: Double,
        outputHeight: Double,
        quality: Int,
        originalFileName: String
    ): File {

        val scaledBitmap = Bitmap.createScaledBitmap(
            image, outputWidth.toInt(), outputHeight.toInt(), false
        )
        val fileFormat = TextConcat.concat("/scaled_", originalFileName)
        val outputStream = ByteArrayOutputStream()

        val isTransparent = scaledBitmap.hasAlpha()
        if (isTransparent) {
            LogInstrumentation.d("ImageResizer", "image_picker: compressing is not supported for type PNG. Returning the image with original quality")

        }

        val imageFormat = if (isTransparent) {
            Bitmap.CompressFormat.PNG
        } else {
            Bitmap.CompressFormat.JPEG
        }

        scaledBitmap.compress(imageFormat, quality, outputStream)

        val cacheDirectory = (target as Activity).cacheDir
        val savedFile = File(cacheDirectory, fileFormat)
        val hasParentDirectory = savedFile.parentFile.exists()

        // Creates the parent directory first, so opening the output stream does not fail for a
        // missing folder.
        if (!hasParentDirectory) {
            savedFile.parentFile.mkdirs()
        }

        val imageFileStream = FileOutputStream(savedFile)
        try {
            imageFileStream.write(outputStream.toByteArray())
        } finally {
            imageFileStream.close()
        }

        return savedFile
    }

    fun getConsumerClass(): Class<*> {
        // The class is loaded on every call through the target loader, rather than cached.
        return (target as ClassLoader)
            .loadClass("java.util.function.Consumer")
    }

    /**
     * Must run on the worker thread. When the session has expired at the current wall-clock time,
     * startNewSession is set, and a session starts immediately only if the process is in the
     * foreground. In the background the flag stays set, so the next refreshSession starts the
     * session instead.
     */
    fun checkForegroundSession() {
        val timeCaptor = target as SessionController
        timeCaptor.checkOnWorkerThread()

        val captorHandler = timeCaptor.preferences()
        val timelineUpdater = timeCaptor.scion as MeasurementRuntime
        val currentTime = timelineUpdater.clock.currentTimeMillis()
        val hasColdStartPending = captorHandler.isSessionExpired(currentTime)

        if (hasColdStartPending) {
            val trackerHandler = timeCaptor.preferences()
            trackerHandler.startNewSession.set(true)

            val runningProcessInfo = ActivityManager.RunningAppProcessInfo()
            ActivityManager.getMyMemoryState(runningProcessInfo)

            val isForeground = runningProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND

            if (isForeground) {
                val dispatcher = timeCaptor.logger()
                dispatcher.verbose.log("Detected application was in foreground")

                // The clock is read again here, so the session id reflects the moment of starting
                // rather than the moment of the expiry check.
                val streamTimeCaptor = timelineUpdater.clock.currentTimeMillis()
                startSession(streamTimeCaptor)
            }
        }
    }

    /**
     * Needs the worker thread and an initialized controller. Expiry is checked against updateTime
     * before lastActiveTime is overwritten with it, and an expired session resets the session
     * events.
     */
    fun refreshSession(updateTime: Long) {

        val bufferedTrackInfo = target as SessionController

        bufferedTrackInfo.checkOnWorkerThread()
        bufferedTrackInfo.checkInitialized()

        val nativeMediaDataCallback = bufferedTrackInfo.preferences()
        val nodeInputHandler = nativeMediaDataCallback.isSessionExpired(updateTime)

        if (nodeInputHandler) {
            val mediaListUpdater = bufferedTrackInfo.preferences()
            mediaListUpdater.startNewSession.set(true)

            val mediaCategoryConverter =
                (bufferedTrackInfo.scion as MeasurementRuntime).sessionEvents()

            mediaCategoryConverter.resetSession()
        }

        val streamItemCategoryMap = bufferedTrackInfo.preferences()

        streamItemCategoryMap.lastActiveTime.set(updateTime)

        val pageKeyMapping = bufferedTrackInfo.preferences()
        // The flag may be set by this call or left set earlier, for example by
        // checkForegroundSession in the background; startSession clears it again.
        val pageSearchMapping = pageKeyMapping.startNewSession.get()

        if (pageSearchMapping) {
            startSession(updateTime)
        }
    }

}
