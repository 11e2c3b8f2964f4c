/*
 * Gathers unrelated behaviour in one class: trivial implementations of several interfaces, a
 * synchronous codec adapter factory, a scheduling configuration builder, push-permission handling,
 * and a variant-keyed value lookup in zza. The variant is the only per-instance state, and only
 * zza reads it. The companion object holds two nullable instance slots, the codec creation step
 * used by createAdapter, and two entry points that lazily create the shared PushHelper before
 * using it.
 */
package app.log

import android.content.Context
import android.media.MediaCodec
import android.os.Build
import android.os.Bundle
import android.os.Trace
import clocks.ClockSource
import app.crypto.AlgorithmEngine
import engine.DartExecutor as MessageExecutor
import channels.StandardMethodCodec as DefaultMethodCodec
import channels.MethodChannel as PlatformChannel
import app.engine.handler.ChannelCallHandler
import app.engine.injection.ServiceInjector
import app.events.EventSink
import app.inject.InstanceFactory
import app.internal.submitEventAndFlush
import app.internal.submitEventAsync
import app.logging.Logger2 as Logger
import app.media.adapter.SyncCodecAdapter
import app.media.codec.CodecAdapter
import app.media.codec.CodecAdapterFactory
import app.media.codec.CodecConfiguration
import app.media.extractor.MediaInput
import app.media.extractor.SeekIndex
import app.media.extractor.UnseekableIndex
import app.media.ogg.PageSeeker
import app.message.logs.PushHelper
import app.push.PermissionLogMessages
import app.push.PushListenerRegistry
import app.supply.LazySupplier
import app.time.WallClock
import app.transport.EventPriority
import app.transport.scheduling.PriorityConfig
import app.transport.scheduling.ScheduleConfig
import app.transport.scheduling.ScheduleFlag
import app.util.ValueMapper
import io.sentry.C0_2
import io.sentry.clientreport.d_2
import io.sentry.clientreport.f_2
import io.sentry.internal.debugmeta.c_2
import java.io.IOException
import java.io.Serializable
import java.security.NoSuchAlgorithmException
import java.security.Provider
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import javax.crypto.Mac
import com.google.android.gms.internal.measurement.A3_2
import com.google.android.gms.internal.measurement.Q3_2
import com.google.android.gms.internal.measurement.S3_2
import com.google.android.gms.internal.measurement.W3_2
import com.google.android.gms.internal.measurement.Y3_2
import com.google.android.gms.internal.measurement.c4_2
import com.google.android.gms.internal.measurement.e4
import com.google.android.gms.internal.measurement.l3_2
import com.google.android.gms.internal.measurement.n3_2
import com.google.android.gms.internal.measurement.r3_2
import com.google.android.gms.internal.measurement.t3_2
import com.google.android.gms.internal.measurement.x3_2
import com.google.android.gms.internal.measurement.y3
import com.google.android.gms.internal.measurement.z3_2

/**
 * Implements several unrelated interfaces; [variant] selects the value supplied by [zza].
 */
internal class SdkDispatcher(val variant: Int) : ValueMapper, PageSeeker, InstanceFactory, WallClock,
    f_2, LazySupplier, CodecAdapterFactory, EventSink, AlgorithmEngine {

    /**
     * Passes 7 as the variant, so zza on such an instance takes its else branch. The channel
     * handler is built with 9 and this instance.
     */
    constructor(executor: MessageExecutor) : this(7) {
        val handler = ChannelCallHandler(9, this)
        PlatformChannel(executor, "flutter/deferredcomponent", DefaultMethodCodec.INSTANCE).setMethodCallHandler(handler)
        ServiceInjector.instance()
        HashMap<Any?, Any?>()
    }

    /**
     * Always reports -1 without reading anything from the input.
     */
    override fun read(outcome: MediaInput): Long = -1L

    override fun apply(event: Any?): Any? = event

    override fun onEvent(i: Int, serializable: Serializable?) {}

    /**
     * Creates, configures with flags 0, and starts a codec, then wraps it in SyncCodecAdapter. If
     * any step throws an IOException or RuntimeException, the codec is released when one was
     * created and the same exception is rethrown, so a failed setup leaves no codec allocated. The
     * codec stays null when createCodec itself throws, and the ?. on release handles that case.
     */
    @Throws(IOException::class)
    override fun createAdapter(plan: CodecConfiguration): CodecAdapter {
        var codec: MediaCodec? = null
        return try {
            codec = createCodec(plan)
            // Separate trace sections around configure and start make each step show on its own in
            // a system trace.
            Trace.beginSection("configureCodec")
            codec.configure(plan.mediaFormat, plan.surface, plan.crypto, 0)
            Trace.endSection()
            Trace.beginSection("startCodec")
            codec.start()
            Trace.endSection()
            SyncCodecAdapter(codec)
        } catch (e: IOException) {
            codec?.release()
            throw e
        } catch (e: RuntimeException) {
            codec?.release()
            throw e
        }
    }

    override fun d(reason: d_2, h: io.sentry.h_2) {}

    /**
     * Returns a Mac for algorithm s from the given provider, or from the default provider lookup
     * when provider is null. NoSuchAlgorithmException from either call propagates to the caller.
     */
    @Throws(NoSuchAlgorithmException::class)
    override fun getInstance(s: String, provider: Provider?): Any =
        provider?.let {
            Mac.getInstance(s, provider)
        }
            ?: run {
                Mac.getInstance(s)
            }

    override fun createSeekIndex(): SeekIndex = UnseekableIndex(-9223372036854775807L)

    override fun release() {}

    /**
     * Builds a ScheduleConfig with one PriorityConfig per EventPriority. DEFAULT gets 30000 and
     * 86400000 with no flags, HIGHEST gets 1000 and 86400000 with no flags, and VERY_LOW gets
     * 86400000 for both values and requires DEVICE_IDLE.
     */
    override fun get(): Any {
        val clock = ClockSource(12)
        val configMap: MutableMap<EventPriority?, PriorityConfig?> =
            HashMap<EventPriority?, PriorityConfig?>()
        val defaultFlags = Collections.emptySet<ScheduleFlag?>()
        if (defaultFlags == null) {
            throw NullPointerException("Null flags")
        }
        configMap.put(
            EventPriority.DEFAULT,
            PriorityConfig(
                30000L,
                86400000L,
                defaultFlags
            )
        )
        val highestFlags = Collections.emptySet<ScheduleFlag?>()
        if (highestFlags == null) {
            throw NullPointerException("Null flags")
        }
        configMap.put(
            EventPriority.HIGHEST,
            PriorityConfig(
                1000L,
                86400000L,
                highestFlags
            )
        )
        if ((Collections.emptySet<ScheduleFlag?>() as Set<ScheduleFlag?>?) == null) {
            throw NullPointerException("Null flags")
        }
        val idleFlags = Collections.unmodifiableSet<ScheduleFlag?>(
            HashSet<ScheduleFlag?>(
                listOf<ScheduleFlag?>(
                    ScheduleFlag.DEVICE_IDLE
                )
            )
        )
        if (idleFlags == null) {
            throw NullPointerException("Null flags")
        }
        configMap.put(
            EventPriority.VERY_LOW,
            PriorityConfig(
                86400000L,
                86400000L,
                idleFlags
            )
        )
        // Exactly three priorities are put into the map. If EventPriority declares a fourth
        // constant, the key count 3 is below values().size and check throws IllegalStateException
        // with this message.
        check(
            !(configMap.keys.size
                    < EventPriority.values().size)
        ) { "Not all priorities have been configured" }
        val eventGroupsFilters: MutableMap<String?, Map<String?, String?>?> =
            HashMap<String?, Map<String?, String?>?>()
        return ScheduleConfig(clock, configMap)
    }

    override fun h(reason: d_2, meta: c_2) {}

    override fun currentTimeMillis(): Long = System.currentTimeMillis()

    override fun j(reason: d_2, category: C0_2) {}

    override fun startSeek(limit: Long) {}

    override fun m(img: c_2): c_2 = img

    // Helper method to check if incoming push is MoEngage notification
    fun isMoEngageMessage(pushPayload: Bundle): Boolean {
        // Returns true only when the key exists and its string value equals the fixed literal.
        // Putting the literal first means a null value compares false instead of throwing. Any
        // Throwable from the bundle is logged with message 0, and the method then returns false.
        try {
            return pushPayload.containsKey("push_from")
                    && "moengage" == pushPayload.getString(
                "push_from"
            )
        } catch (e: Throwable) {
            Logger.print(1, e, message = PushPermissionLogSupplier(this, 0))
        }

        return false
    }

    fun handlePushPermissionResult(context: Context, isGranted: Boolean) {
        // The outer try catches a throw from a listener or from the level check and logs it with
        // message 2, so it never reaches the caller.
        try {
            // If the OS version is below Android 13, ignore
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                // Below API 33 the method logs message 1 and returns before any listener is
                // notified or any event is submitted.
                Logger.print(message = PushPermissionLogSupplier(this, 1))
                return
            }

            // Every registered listener gets the result before the event is sent. An exception
            // from one listener skips the remaining listeners and the event, and it lands in the
            // outer catch.
            PushListenerRegistry.listeners.forEach { it.onPermissionResult(isGranted) }
            // A grant is submitted with submitEventAsync and a denial with submitEventAndFlush,
            // each with a Bundle carrying flow=self. Each branch has its own try, so a failure
            // there is logged with that branch's error message.
            if (isGranted) {
                // Permission granted
                try {
                    Logger.print(message = PermissionLogMessages.grantedLog)
                    val bundle = Bundle()
                    bundle.putString("flow", "self")
                    submitEventAsync(
                        context,
                        bundle
                    )
                } catch (e: Throwable) {
                    Logger.print(1, e, message = PermissionLogMessages.grantedErrorLog)
                }
            } else {
                // Permission denied
                try {
                    Logger.print(message = PermissionLogMessages.deniedLog)
                    val bundle = Bundle()
                    bundle.putString("flow", "self")
                    submitEventAndFlush(
                        context,
                        bundle
                    )
                } catch (e: Throwable) {
                    Logger.print(1, e, message = PermissionLogMessages.deniedErrorLog)
                }
            }
        } catch (e: Throwable) {
            Logger.print(1, e, message = PushPermissionLogSupplier(this, 2))
        }
    }

    /**
     * Returns a value chosen by variant. Variants 13 through 21 each have their own pair of calls,
     * and every other variant, including 7 from the secondary constructor, takes the else branch.
     * Each branch calls get() on one holder, discards that result, and then casts the a() result
     * to Long, Boolean or String?. Variant 14 narrows its Long with toInt(), which keeps only the
     * low 32 bits.
     */
    override fun zza(): Any? {
        return when (variant) {
            13 -> {
                r3_2.b.get()
                t3_2.a.a() as Long
            }
            14 -> {
                r3_2.b.get()
                (t3_2.e0.a() as Long).toInt()
            }
            15 -> {
                y3.b.get()
                A3_2.b.a() as Boolean
            }
            16 -> {
                r3_2.b.get()
                t3_2.Z.a() as Long
            }
            17 -> {
                x3_2.b.get()
                z3_2.a.a() as Boolean
            }
            18 -> {
                Q3_2.b.get()
                S3_2.b.a() as Long
            }
            19 -> {
                l3_2.b.get()
                n3_2.a.a() as Boolean
            }
            20 -> {
                r3_2.b.get()
                t3_2.T.a() as String?
            }
            21 -> {
                W3_2.b.get()
                Y3_2.a.a() as Boolean
            }
            else -> {
                c4_2.b.get()
                e4.a.a() as Boolean
            }
        }
    }

    companion object {
        @JvmField
        var instance: SdkDispatcher? = null

        @JvmField
        var secondaryInstance: SdkDispatcher? = null

        /**
         * Looks up the codec by the exact name in the configuration's codec info, inside a trace
         * section named after it. An IOException from createByCodecName propagates to
         * createAdapter.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun createCodec(plan: CodecConfiguration): MediaCodec {
            val codecName = plan.codecInfo.name
            Trace.beginSection("createCodec:$codecName")
            val codec = MediaCodec.createByCodecName(codecName)
            Trace.endSection()
            return codec
        }

        @JvmStatic
        fun initSelfFlow(context: Context) {
            // Reuses PushHelper.instance when it is set. Otherwise it checks again inside a lock
            // on the PushHelper class, so a helper stored by another thread between the two checks
            // is reused rather than replaced; a new one is built with 0 and stored.
            val helper = PushHelper.instance ?: synchronized(PushHelper::class.java) {
                val current = PushHelper.instance ?: PushHelper(0)
                PushHelper.instance = current
                current
            }
            // Requests notification permission with true and a one-entry map flow=self, the same
            // flow value carried by the events in handlePushPermissionResult.
            helper.requestNotificationPermission(
                context,
                true,
                mapOf( "flow" to "self" )
            )
        }

        @JvmStatic
        fun refreshSelfFlow(context: Context) {
            // Creates the helper lazily, the same way initSelfFlow does, then only sets up
            // notification channels and does not request permission.
            val helper = PushHelper.instance ?: synchronized(PushHelper::class.java) {
                val current = PushHelper.instance ?: PushHelper(0)
                PushHelper.instance = current
                current
            }
            helper.setUpNotificationChannels(context)
        }
    }
}
