package app.bridge

import A.t_2
import com.airbnb.lottie.network.FileExtension as b_2
import B1.l
import B1.n_2
import B1.r_2
import C4.i_2
import D3.e_2
import G.T_2
import G.W_2
import I.f_2
import Nb.K_2
import Nb.z_2
import O6.s_2
import Wb.o_2
import Wb.p_2
import Z.j_2
import a1.G_2
import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.hardware.camera2.CameraCaptureSession
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.util.Size
import android.view.PointerIcon
import android.view.Window
import androidx.camera.core.impl.D_2
import androidx.camera.core.impl.q_2
import app.internal.Y3_2
import com.dexterous.flutterlocalnotifications.g_2
import com.google.android.gms.internal.measurement.a2_2
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import e6.u_2
import f1.h_2
import io.sentry.I0
import io.sentry.ILogger
import io.sentry.android.core.SentryAndroidOptions
import io.sentry.j0_2
import io.sentry.q0_2
import java.util.concurrent.ConcurrentHashMap
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.nio.Buffer
import java.nio.ByteBuffer
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.Objects
import java.util.concurrent.atomic.AtomicLong
import k.y_2
import app.inapp.actions.L_2
import app.inapp.actions.i0_2
import org.json.JSONException
import org.json.JSONObject
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPresenter.Callback as x_2

class TaggedHolder(
    @JvmField val kind: Int,
    @JvmField var payload: Any?,
) : e_2, K.c_2, j_2, M6.b_2, N6.a_2, Wb.d_2, p_2, q_2, c4.b_2, g_2, c2.d_2,
    q0_2, x_2, B1.j_2 {

    constructor(f: d_2) : this(5, t_2(f))
    constructor(b: A4.o_2, j: A4.j_2) : this(2, b)
    constructor(i: Int) : this(i, null) {
        when (i) {
            9  -> payload = HashMap<Any?, Any?>()
            14 -> {
                val lock = Any()
                payload = androidx.camera.core.impl.d_2(lock)
            }
            18 -> payload = u_2.a()
            22 -> {
                // One zeroed counter per (discard reason, data category) pair.
                val map = ConcurrentHashMap<io.sentry.clientreport.c_2, AtomicLong>()
                for (reason in io.sentry.clientreport.d_2.values()) {
                    for (category in io.sentry.h_2.values()) {
                        map.put(io.sentry.clientreport.c_2(reason.reason, category.category), AtomicLong(0L))
                    }
                }
                payload = Collections.unmodifiableMap(map)
            }
            else -> {}
        }
    }
    constructor(f: Wb.f_2) : this(11, com.google.firebase.messaging.s_2(f, "flutter/keyevent", Wb.l.a, null))
    constructor(c: CameraCaptureSession, handler: Handler) : this(1, null) {
        payload = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            A.r_2(c, null)
        } else {
            a2_2(c, d_2(1, handler))
        }
    }
    constructor(b: l9.d_2) : this(27, b)

    constructor(b: B3.a_2) : this(28, b)

    companion object {
        @JvmField
        var sInstance: TaggedHolder? = null

        @JvmStatic
        fun buildCacheFileName(url: String, ext: b_2, isTemp: Boolean): String {
            val suffix = "lottie_cache_" + url.replace("\\W+".toRegex(), "")
            return suffix + if (isTemp) ext.tempExtension() else ext.extension
        }

        @JvmStatic
        @Throws(T_2::class)
        fun convertYuvToJpeg(request: H.c_2): P.c_2 {
            val packet = request.a
            val image = packet.a as W_2
            val cropRect = packet.e
            val bytes: ByteArray = try {
                Y3_2.b(image, cropRect, request.b, packet.f)
            } catch (e2: O.b_2) {
                throw T_2("Failed to encode the image to JPEG.", e2)
            }
            val exif = try {
                val stream = ByteArrayInputStream(bytes)
                f_2(Q0.g_2(stream))
            } catch (e3: IOException) {
                throw T_2("Failed to extract Exif from YUV-generated JPEG", e3)
            }
            val size = Size(cropRect.width(), cropRect.height())
            val roi = Rect(0, 0, cropRect.width(), cropRect.height())
            val g = packet.g
            val unitRect: RectF = I.q_2.a
            // The encoded JPEG already starts at the crop origin, so shift the transform accordingly.
            val rotationMatrix = Matrix(g)
            rotationMatrix.postTranslate(-cropRect.left.toFloat(), -cropRect.top.toFloat())
            return P.c_2(bytes, exif, 256, size, roi, packet.f, rotationMatrix, packet.h)
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun eventToJson(eventName: String, bundle: Bundle): String {
            val jSONObject = JSONObject()
            val jSONObject2 = JSONObject()
            val keySet = bundle.keySet()
            for (it in keySet) {
                jSONObject2.put(it, bundle.get(it))
            }
            jSONObject.put("name", eventName)
            jSONObject.put("parameters", jSONObject2)
            return JSONObjectInstrumentation.toString(jSONObject)
        }
    }

    override fun A(granted: Boolean) {
        (payload as Wb.q_2).success(granted)
    }

    override fun C(): A3.e_2 {
        val keyframes = payload as ArrayList<*>
        if ((keyframes[0] as K3.a_2).c()) {
            return A3.j_2(keyframes, 1)
        }
        return A3.m(keyframes)
    }

    override fun D(loadable: l, elapsedMs: Long, durationMs: Long, released: Boolean) {
        val manifestLoadable = loadable as r_2
        (payload as k1.g_2).x(manifestLoadable, durationMs)
    }

    override fun E(name: String, params: Bundle) {
        val handler = payload as O6.r_2?
        if (handler != null) {
            try {
                val breadcrumb = "\$A\$:" + eventToJson(name, params)
                val core: s_2 = handler.a
                val timestamp = System.currentTimeMillis() - core.d
                core.p.a.a(O6.p_2(core, timestamp, breadcrumb, 1))
            } catch (e: JSONException) {
                LogInstrumentation.w(
                    "FirebaseCrashlytics",
                    "Unable to serialize Firebase Analytics event to breadcrumb.", null
                )
            }
        }
    }

    override fun onOpenSubMenu(menu: MenuBuilder): Boolean {
        val callback: Window.Callback? = (payload as y_2).l.callback
        if (callback != null) {
            callback.onMenuOpened(108, menu)
        }
        return true
    }

    override fun G(): List<*> {
        return payload as ArrayList<*>
    }

    fun activateSystemCursor(cursorKind: String) {
        val plugin = payload as a2_2
        val view = plugin.b as Yb.a_2
        val basic = 1000
        // The cursor-name table is built once and shared.
        if (a2_2.e == null) {
            val cursors = K_2(0)
            cursors.put("alias", 1010)
            cursors.put("allScroll", 1013)
            cursors.put("basic", basic)
            cursors.put("cell", 1006)
            cursors.put("click", 1002)
            cursors.put("contextMenu", 1001)
            cursors.put("copy", 1011)
            cursors.put("forbidden", 1012)
            cursors.put("grab", 1020)
            cursors.put("grabbing", 1021)
            cursors.put("help", 1003)
            cursors.put("move", 1013)
            cursors.put("none", 0)
            cursors.put("noDrop", 1012)
            cursors.put("precise", 1007)
            cursors.put("text", 1008)
            cursors.put("resizeColumn", 1014)
            cursors.put("resizeDown", 1015)
            cursors.put("resizeDownLeft", 1016)
            cursors.put("resizeDownRight", 1017)
            cursors.put("resizeLeft", 1014)
            cursors.put("resizeLeftRight", 1014)
            cursors.put("resizeRight", 1014)
            cursors.put("resizeRow", 1015)
            cursors.put("resizeUp", 1015)
            cursors.put("resizeUpDown", 1015)
            cursors.put("resizeUpLeft", 1017)
            cursors.put("resizeUpRight", 1016)
            cursors.put("resizeUpLeftDownRight", 1017)
            cursors.put("resizeUpRightDownLeft", 1016)
            cursors.put("verticalText", 1009)
            cursors.put("wait", 1004)
            cursors.put("zoomIn", 1018)
            cursors.put("zoomOut", 1019)
            a2_2.e = cursors
        }
        val intValue = a2_2.e!!.getOrDefault(cursorKind, basic) as Int
        view.setPointerIcon(PointerIcon.getSystemIcon((plugin.b as Yb.a_2 as z_2).context, intValue))
    }

    @Throws(T_2::class)
    fun toJpegPacket(input: Any?): Any? {
        val request = input as H.c_2
        val packet = request.a
        val format: Int
        try {
            format = packet.c
        } catch (e: Throwable) {
            (packet.a as W_2).close()
            throw e
        }
        val image = packet.a
        val result: P.c_2
        try {
            result = if (format != 35) {
                if (format != 256) {
                    throw IllegalArgumentException("Unexpected format: $format")
                }
                copyJpegBytes(request)
            } else {
                convertYuvToJpeg(request)
            }
        } catch (e: Throwable) {
            (packet.a as W_2).close()
            throw e
        }
        (image as W_2).close()
        return result
    }

    fun cacheDir(): File {
        val owner = payload as ob.s_2
        val file = File(owner.a.cacheDir, "lottie_network_cache")
        if (file.isFile) {
            file.delete()
        }
        if (!file.exists()) {
            file.mkdirs()
        }
        return file
    }

    fun copyJpegBytes(request: H.c_2): P.c_2 {
        val packet = request.a
        val image = packet.a as W_2
        val corrector = (payload as t_2).b as M.d_2?
        var start = 0
        var bytes: ByteArray
        if (corrector != null) {
            val buffer = image.n()[0].f()
            val capacity = buffer.capacity()
            bytes = ByteArray(capacity)
            (buffer as Buffer).rewind()
            buffer.get(bytes)
            var searchIndex = 2
            var markerIndex = 2
            // Walk the JPEG segments; when they stop being well-formed, look for a start-of-image marker
            // and drop everything in front of it.
            while (true) {
                if (markerIndex + 4 <= capacity && bytes[markerIndex].toInt() == -1) {
                    if (bytes[markerIndex + 1].toInt() != -38) {
                        markerIndex += ((bytes[markerIndex + 2].toInt() and 0xff) shl 8 or
                            (bytes[markerIndex + 3].toInt() and 0xff)) + 2
                        continue
                    }
                } else {
                    while (true) {
                        val next = searchIndex + 1
                        if (next > capacity) {
                            start = -1
                            break
                        }
                        if (bytes[searchIndex].toInt() == -1 && bytes[next].toInt() == -40) {
                            start = searchIndex
                            break
                        }
                        searchIndex = next
                    }
                    if (start == -1) {
                        break
                    }
                }
                bytes = Arrays.copyOfRange(bytes, start, buffer.limit())
                break
            }
        } else {
            val buffer = image.n()[0].f()
            bytes = ByteArray(buffer.capacity())
            (buffer as Buffer).rewind()
            buffer.get(bytes)
        }
        val exif = packet.b
        Objects.requireNonNull(exif)
        val size = packet.d
        val transform = packet.g
        val metadata = packet.h
        val cropRect = packet.e
        val rotation = packet.f
        return P.c_2(bytes, exif, 256, size, cropRect, rotation, transform, metadata)
    }

    fun saveResult(errorCode: String?, errorMessage: String?, paths: ArrayList<String>?) {
        val editor: SharedPreferences.Editor = (payload as Activity)
            .getSharedPreferences("flutter_image_picker_shared_preference", 0).edit()
        if (paths != null) {
            editor.putStringSet("flutter_image_picker_image_path", HashSet(paths))
        }
        if (errorCode != null) {
            editor.putString("flutter_image_picker_error_code", errorCode)
        }
        if (errorMessage != null) {
            editor.putString("flutter_image_picker_error_message", errorMessage)
        }
        editor.apply()
    }

    @Throws(IOException::class)
    fun writeTempCacheFile(url: String, stream: InputStream, ext: b_2): File {
        val fileName = buildCacheFileName(url, ext, true)
        val file = File(cacheDir(), fileName)
        try {
            val output: OutputStream = FileOutputStream(file)
            try {
                val buffer = ByteArray(1024)
                while (true) {
                    val read = stream.read(buffer)
                    if (read == -1) {
                        break
                    }
                    output.write(buffer, 0, read)
                }
                output.flush()
            } finally {
                output.close()
            }
        } finally {
            stream.close()
        }
        return file
    }

    fun hasEmptyIdWithDebugLogging(): Boolean {
        val service = payload as i0_2
        if (TextUtils.isEmpty(service.b)) {
            val logger: L_2 = service.i
            i0_2.h(logger)
            if (logger.H(3)) {
                return true
            }
        }
        return false
    }

    override fun onCloseMenu(menu: MenuBuilder, allMenusAreClosing: Boolean) {
        (payload as y_2).s(menu)
    }

    override fun get(): Any? {
        when (kind) {
            15 -> return payload
            else -> {
                val packageName: String? = ((payload as TaggedHolder).payload as Context).packageName
                if (packageName == null) {
                    throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
                }
                return packageName
            }
        }
    }

    override fun i(timeUs: Long): Int {
        return if (timeUs < 0L) 0 else -1
    }

    override fun isStatic(): Boolean {
        val keyframes = payload as ArrayList<*>
        return keyframes.size == 1 && (keyframes[0] as K3.a_2).c()
    }

    override fun k(loadable: l, elapsedMs: Long, durationMs: Long) {
        val manifestLoadable = loadable as r_2
        val source = payload as k1.g_2
        val idCounter = x1.r_2.b
        val loadTaskId = manifestLoadable.a
        val manifestUri = manifestLoadable.d.c
        val loadInfo = x1.r_2(durationMs)
        source.q.e(loadInfo, manifestLoadable.c)
        val manifest = manifestLoadable.f as l1.c_2
        val previous = source.J
        val oldPeriodCount = if (previous == null) 0 else previous.m.size
        val firstPeriodStart = manifest.b(0).b
        var removedPeriodCount = 0
        while (removedPeriodCount < oldPeriodCount && source.J.b(removedPeriodCount).b < firstPeriodStart) {
            removedPeriodCount++
        }
        if (manifest.d) {
            var accepted = false
            if (oldPeriodCount - removedPeriodCount > manifest.m.size) {
                d1.a_2.A("DashMediaSource", "Loaded out of sync manifest")
            } else {
                val expiredPublishTime = source.P
                if (expiredPublishTime == -9223372036854775807L || manifest.h * 1000L > expiredPublishTime) {
                    source.O = 0
                    accepted = true
                } else {
                    d1.a_2.A("DashMediaSource", "Loaded stale dynamic manifest: " + manifest.h + ", " + source.P)
                }
            }
            if (!accepted) {
                // Retry with a growing delay until the policy's retry count is used up.
                if (source.O++ < source.m.l(manifestLoadable.c)) {
                    val delayMs = Math.min((source.O - 1) * 1000, 5000).toLong()
                    source.D.postDelayed(source.v, delayMs)
                    return
                }
                source.C = Cc.c_2()
                return
            }
        }
        source.J = manifest
        val pending = source.K
        source.K = manifest.d and pending
        source.L = elapsedMs - durationMs
        source.M = elapsedMs
        source.Q += removedPeriodCount
        synchronized(source.t) {
            if (manifestLoadable.b.a === source.F) {
                val location = source.J.k
                source.F = location ?: manifestLoadable.d.c
            }
        }
        val loaded = source.J
        if (loaded.d && source.N == -9223372036854775807L) {
            val timing: i_2? = loaded.i
            if (timing != null) {
                val scheme = timing.b
                if (!d1.s_2.a(scheme, "urn:mpeg:dash:utc:direct:2014") && !d1.s_2.a(scheme, "urn:mpeg:dash:utc:direct:2012")) {
                    if (!d1.s_2.a(scheme, "urn:mpeg:dash:utc:http-iso:2014")
                        && !d1.s_2.a(scheme, "urn:mpeg:dash:utc:http-iso:2012")
                    ) {
                        if (!d1.s_2.a(scheme, "urn:mpeg:dash:utc:http-xsdate:2014")
                            && !d1.s_2.a(scheme, "urn:mpeg:dash:utc:http-xsdate:2012")
                        ) {
                            if (!d1.s_2.a(scheme, "urn:mpeg:dash:utc:ntp:2014")
                                && !d1.s_2.a(scheme, "urn:mpeg:dash:utc:ntp:2012")
                            ) {
                                source.y(IOException("Unsupported UTC timing scheme"))
                            } else {
                                source.w()
                            }
                        } else {
                            val parser = X7.a_2(12)
                            val dataSource: h_2 = source.z
                            val timingUri = Uri.parse(timing.c)
                            val timingLoadable = r_2(dataSource, timingUri, 5, parser)
                            val callback = k1.f_2(0, source)
                            source.A.f(timingLoadable, callback, 1)
                            val dataSpec: f1.l = timingLoadable.b
                            val timingInfo = x1.r_2(dataSpec)
                            source.q.k(timingInfo, timingLoadable.c, -1, null, 0, null, -9223372036854775807L, -9223372036854775807L)
                        }
                    } else {
                        val parser = k1.e_2()
                        val dataSource: h_2 = source.z
                        val timingUri = Uri.parse(timing.c)
                        val timingLoadable = r_2(dataSource, timingUri, 5, parser)
                        val callback = k1.f_2(0, source)
                        source.A.f(timingLoadable, callback, 1)
                        val dataSpec: f1.l = timingLoadable.b
                        val timingInfo = x1.r_2(dataSpec)
                        source.q.k(timingInfo, timingLoadable.c, -1, null, 0, null, -9223372036854775807L, -9223372036854775807L)
                    }
                } else {
                    try {
                        source.N = d1.s_2.O(timing.c) - source.M
                        source.z(true)
                    } catch (e: G_2) {
                        source.y(e)
                    }
                }
            } else {
                source.w()
            }
        } else {
            source.z(true)
        }
    }

    override fun l(index: Int): Long {
        d1.a_2.e(index == 0)
        return 0L
    }

    override fun m(): D_2 {
        return androidx.camera.core.impl.W_2.c
    }

    override fun o(message: ByteBuffer, reply: Pb.g_2) {
        Wb.z_2.c(message)
    }

    override fun onFailure(t: Throwable) {
        (payload as W_2).close()
    }

    override fun onMethodCall(call: o_2, result: Wb.q_2) {
        when (kind) {
            12 -> {
                val holder = payload as io.sentry.internal.debugmeta.c_2
                if ((holder.b as Zb.a_2?) != null) {
                    val method = call.method
                    val args = call.arguments
                    when (method) {
                        "ProcessText.processTextAction" -> {
                            try {
                                val callArgs = args as ArrayList<*>
                                val actionId = callArgs[0] as String
                                val text = callArgs[1] as String
                                val readOnly = callArgs[2] as Boolean
                                (holder.b as Zb.a_2).a(actionId, text, readOnly, result as Vb.o_2)
                            } catch (x: IllegalStateException) {
                                (result as Vb.o_2).error("error", x.message, null)
                            }
                        }
                        "ProcessText.queryTextActions" -> {
                            try {
                                val actions = (holder.b as Zb.a_2).b()
                                (result as Vb.o_2).success(actions)
                            } catch (x: IllegalStateException) {
                                (result as Vb.o_2).error("error", x.message, null)
                            }
                        }
                        else -> {
                            (result as Vb.o_2).notImplemented()
                        }
                    }
                }
            }
            else -> {
                if ("check" == call.method) {
                    val cm = (payload as wb.b_2).b as ConnectivityManager
                    val types = wb.b_2.C(cm.getNetworkCapabilities(cm.activeNetwork))
                    (result as Vb.o_2).success(types)
                } else {
                    (result as Vb.o_2).notImplemented()
                }
            }
        }
    }

    override fun onSuccess(result: Any?) {
    }

    override fun p(timeUs: Long): List<*> {
        return if (timeUs >= 0L) payload as List<*> else Collections.emptyList<Any>()
    }

    override fun q() {
        (payload as Wb.q_2).error("permissionRequestInProgress", "Another permission request is already in progress", null)
    }

    override fun r(loadable: l, elapsedMs: Long, durationMs: Long, error: IOException, errorCount: Int): B1.i_2 {
        val manifestLoadable = loadable as r_2
        val source = payload as k1.g_2
        val idCounter = x1.r_2.b
        val loadTaskId = manifestLoadable.a
        val manifestUri = manifestLoadable.d.c
        val loadInfo = x1.r_2(durationMs)
        var retryDelayMs = -9223372036854775807L
        // Parser, missing-file and non-retryable HTTP errors are fatal; others are retried with a capped delay.
        if (error !is G_2 && error !is FileNotFoundException && error !is f1.t_2 && error !is n_2) {
            val reasonField = f1.i_2.b
            var cause: Throwable? = error
            while (true) {
                if (cause == null) {
                    retryDelayMs = Math.min((errorCount - 1) * 1000, 5000).toLong()
                    break
                }
                if (cause is f1.i_2 && cause.a == 2008) {
                    break
                }
                cause = cause.cause
            }
        }
        val action: B1.i_2 = if (retryDelayMs == -9223372036854775807L) {
            B1.o_2.f
        } else {
            B1.i_2(0, retryDelayMs, false)
        }
        val wasCanceled = !action.a()
        source.q.i(loadInfo, manifestLoadable.c, error, wasCanceled)
        return action
    }

    override fun u(): Int {
        return 1
    }

    override fun v(handler: O6.r_2) {
        payload = handler
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            LogInstrumentation.d(
                "FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs",
                null
            )
        }
    }

    override fun w(options: SentryAndroidOptions): D.f_2? {
        val outboxPath: String? = (payload as io.sentry.android.core.j_2).a.outboxPath
        if (outboxPath != null && q0_2.B(outboxPath, options.logger)) {
            val sender = j0_2(
                options.envelopeReader, options.serializer, options.logger,
                options.flushTimeoutMillis
            )
            val logger: ILogger = options.logger
            val file = File(outboxPath)
            return D.f_2(logger, outboxPath, sender, file)
        }
        options.logger.l(I0.ERROR, "No outbox dir path is defined in options.")
        return null
    }

    override fun z(completer: Z.i_2): Any {
        val future = payload as K.i_2
        w0.d_2.h("The result can only set once!", future.f == null)
        future.f = completer
        return "ListFuture[$this]"
    }
}
