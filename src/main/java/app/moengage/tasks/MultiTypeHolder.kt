/*
 * Holds one integer kind and one untyped target, where each constructor fixes both and may do
 * setup work, such as registering a method channel handler, building AudioAttributes, installing
 * an editable factory on an EditText or filling a config bundle. The interface methods and public
 * helpers then cast target to the one type each expects and forward to it or build results from
 * it. Calling a method on a holder whose target has a different type fails with
 * ClassCastException. Only toString reads kind after construction; the other methods rely on the
 * target's type.
 */
package app.moengage.tasks

import A4.Q_2
import G.f0_2
import android.media.AudioAttributes
import android.media.Image
import android.os.BadParcelableException
import android.os.NetworkOnMainThreadException
import android.os.Parcel
import android.os.RemoteException
import android.util.Pair
import android.view.View
import android.widget.EditText
import androidx.camera.core.impl.M_2
import androidx.camera.core.impl.T_2
import androidx.camera.core.impl.U_2
import androidx.camera.core.impl.W_2
import androidx.camera.core.impl.X_2
import androidx.camera.core.impl.n0_2
import androidx.camera.core.impl.o0_2
import androidx.work.impl.WorkDatabase
import app.internal.D3_2
import app.internal.E3_2
import app.internal.R3_2
import app.internal.b5_2
import app.internal.w0_2
import com.google.android.gms.internal.measurement.g0_2
import com.google.android.gms.internal.measurement.h0_2
import com.google.android.gms.tasks.Task
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import app.bridge2.T2_2
import app.dispatch.L_2
import io.sentry.T0_2
import java.io.IOException
import java.nio.ByteBuffer
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.UUID
import app.inapp.actions.A1_2
import app.inapp.actions.P_2
import app.inapp.actions.i0_2
import org.json.JSONObject

class MultiTypeHolder : B5.b_2, n0_2, A4.p_2, q5.f_2, A4.k_2, b5_2, c7.d_2, app.dispatch.D_2,
    h7.d_2, P_2, p.x_2 {
    var kind = 0
    /**
     * Untyped on purpose: every method casts it to the type it needs, so its type must match the
     * methods a given holder is used with.
     */
    var target: Any? = null

    constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    /**
     * Only kind is set here; target stays null.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    constructor(owner: H4.g_2, request: H4.a_2) {
        kind = 6
        // The request kept here is what accept later writes into its parcel.
        target = request
    }

    constructor(source: A1_2) {
        kind = 27
        // Keeps the l field of the source, not the source itself.
        target = source.l
    }

    constructor(messenger: Pb.b_2, kind: Int) {
        // Kind 12 stores the object built for the "flutter/system" channel as target; every other
        // kind only registers the cursor handler and leaves target null.
        this.kind = kind
        when (kind) {
            12 -> target = com.google.firebase.messaging.s_2(messenger, "flutter/system", Wb.l.a, null)
            else -> {
                // The cursor channel's handler answers through the cursor plugin its holder names;
                // none is attached yet (target is null), so calls wait unanswered, as in Flutter.
                val handler = app.handlers.MultiPurposeHandler(12, compat.IndexedHolder(12, target))
                io.flutter.plugin.common.MethodChannel(messenger, "flutter/mousecursor", Wb.y_2.a).setMethodCallHandler(handler)
            }
        }
    }

    constructor(workDatabase: WorkDatabase) {
        kind = 24
        target = workDatabase
    }

    constructor(attributes: a1.e_2) {
        kind = 14
        // Content type comes from the attributes, with flags 0 and usage 1; two more builder calls
        // are added only when the value compared below is high enough.
        val builder = AudioAttributes.Builder().setContentType(
            attributes.a
        ).setFlags(0).setUsage(1)
        val sdkLevel = d1.s_2.a
        // The value 30 runs only the first extra call, 33 runs both, and 28 runs neither.
        if (sdkLevel >= 29) {
            a1.c_2.a(builder, 1)
        }
        if (sdkLevel >= 32) {
            a1.d_2.a(builder, 0)
        }
        target = builder.build()
    }

    constructor(kind: Int) {
        this.kind = kind
        // Kind 5 routes through applyBundle with U_2.i(); kind 19 starts an empty JSONObject for
        // putAttribute and toString; any other number, unknown ones included, takes the object
        // from the lookup and casts it to C.n_2.
        when (kind) {
            5 -> applyBundle(U_2.i())
            19 -> target = JSONObject()
            else -> {
                target = C.k_2.a.o(C.n_2::class.java) as C.n_2
            }
        }
    }

    constructor(editText: EditText) {
        kind = 9
        val helper = io.sentry.internal.debugmeta.c_2()
        helper.a = editText
        val watcher = P0.i_2(editText)
        helper.b = watcher
        editText.addTextChangedListener(watcher)
        // Double-checked: the outer test skips the lock once the shared factory exists, and the
        // inner test keeps two threads that both passed the outer test from each creating one.
        if (P0.a_2.b == null) {
            synchronized(
                P0.a_2.a
            ) {
                if (P0.a_2.b == null) {
                    val factory = P0.a_2()
                    try {
                        // Passing false loads the class without running its static initializers.
                        P0.a_2.c = Class.forName(
                            "android.text.DynamicLayout\$ChangeWatcher",
                            false,
                            P0.a_2::class.java.classLoader
                        )
                    } catch (ignored: Throwable) {
                        // Left unset when the class cannot be loaded.
                    }
                    // Published only after the class lookup has been attempted, so later readers
                    // never see the factory before that step.
                    P0.a_2.b = factory
                }
            }
        }
        // The same shared factory is installed on every EditText handled here.
        editText.setEditableFactory(P0.a_2.b)
        target = helper
    }

    constructor(bundle: U_2) {
        // applyBundle also sets kind to 5, so a holder built from a bundle behaves like kind 5.
        applyBundle(bundle)
    }

    // Stores the bundle and fills in its target class and target name options.
    private fun applyBundle(bundle: U_2) {
        kind = 5
        target = bundle
        // A read that throws IllegalArgumentException is treated as if no target class were set.
        val targetClass: Class<*>? = try {
            bundle.c(L.j_2.i0) as Class<*>?
        } catch (ignored: IllegalArgumentException) {
            null
        }
        // An absent class or f0_2 passes; any other class is rejected before the bundle is
        // changed, and f0_2 is then written unconditionally.
        if (targetClass != null && targetClass != f0_2::class.java) {
            throw IllegalArgumentException("Invalid target class configuration for $this: $targetClass")
        }
        bundle.o(
            L.j_2.i0, f0_2::class.java
        )
        val targetName: Any? = try {
            bundle.c(L.j_2.h0)
        } catch (ignored: IllegalArgumentException) {
            null
        }

        // An existing name is kept; a missing one becomes the canonical name plus "-" and a random
        // UUID, so holders made this way get distinct names.
        if (targetName == null) {
            bundle.o(
                L.j_2.h0, f0_2::class.java.canonicalName + "-" + UUID.randomUUID()
            )
        }
        // Overwrites whatever value this option had.
        bundle.o(M_2.y0, 2)
    }

    /**
     * Writes the interface token, the callback wrapping the completion, the stored request and a
     * null binder in this order, since a parcel is read back in the order it was written, then
     * hands the parcel to B2 with 2.
     */
    override fun accept(obj: Any, obj2: Any) {
        val client: C4.d_2 = obj as H4.h_2
        val completion = obj2 as q5.g_2
        val callback = H4.f_2(1, completion)
        val service: T4.a_2 = client.t() as H4.e_2
        val request = target as H4.a_2
        val parcel = Parcel.obtain()
        parcel.writeInterfaceToken(service.q)
        V4.a_2.d(parcel, callback)
        V4.a_2.c(parcel, request)
        parcel.writeStrongBinder(null)
        service.B2(parcel, 2)
    }

    /**
     * Forwards all five arguments unchanged to the A1_2 target.
     */
    override fun c(key: String, code: Int, error: IOException?, body: ByteArray?, map: Map<*, *>) {
        (target as A1_2).r(key, code, error, body, map)
    }

    override fun d(): T_2 {
        return target as U_2
    }

    override fun e(item: j7.j_2) {}
    override fun g(menu: p.m, closeAll: Boolean) {
        // For a p.E_2 menu, c(false) runs on its A.k() before the presenter's callback hears of
        // the close.
        if (menu is p.E_2) {
            menu.A.k().c(false)
        }
        (target as q.j_2).e?.g(menu, closeAll)
    }

    /**
     * Built from the same W_2.g expression that createConfigBuilder starts from.
     */
    override fun h(): o0_2? {
        return X_2(W_2.g(target as U_2))
    }

    override fun j(settings: Any?): Task<*> {
        val result: q5.o_2
        // Both branches return T2_2.e(null); only the non-null branch runs the controller calls
        // first.
        if (settings == null) {
            LogInstrumentation.w(
                "FirebaseCrashlytics",
                "Received null app settings at app startup. Cannot send cached reports",
                null
            )
            result = T2_2.e(null)
        } else {
            val holder = target as i3.e_2
            O6.n_2.a(holder.c as O6.n_2)
            val controller = holder.c as O6.n_2
            controller.m.O(controller.e.a, null)
            controller.r.d(null)
            result = T2_2.e(null)
        }
        return result
    }

    override fun l(result: i5.d_2) {
        val state = (target as a5.h_2).o
        // The flag is cleared and the pending value read under the state's lock, but the call on d
        // runs after the lock is released, and only when something was pending.
        val pending = synchronized(state) {
            state.b = false
            (state.c as A4.l).b as A4.j_2?
        }
        if (pending != null) {
            (state.d as a5.a_2).b(pending, 2441)
        }
    }

    override fun m(item: j7.j_2, owner: app.dispatch.E_2, previous: L_2, current: L_2) {
        // Wraps this holder, the item and the current value into one task for the target's q;
        // owner and previous are not passed on.
        val task = e7.j_2(this, item, current)
        (target as e7.o_2).q(task)
    }

    override fun toString(): String {
        return when (kind) {
            // Kind 19 prints the JSON text through the instrumented helper; other kinds use the
            // default Object form.
            19 -> JSONObjectInstrumentation.toString(target as JSONObject)
            else -> super.toString()
        }
    }

    override fun F(menu: p.m): Boolean {
        val presenter = target as q.j_2
        // The presenter's own c menu is always answered false; other menus go to its callback, and
        // no callback also gives false.
        if (menu === presenter.c) {
            return false
        }
        val callback = presenter.e
        return callback?.F(menu) ?: false
    }

    fun putAttribute(attributeName: String, attributeValue: String) {
        try {
            (target as JSONObject).put(attributeName, attributeValue)
        } catch (e: Throwable) {
            val instance: d8.e_2 = Q8.g_2.d
            G9.b_2.r(1, null, null, da.b_2.a, 6)
        }
    }

    fun isPlayStoreCompatible(): Boolean {
        val service = target as i0_2
        val versionCode: Int
        try {
            val packageManager = N4.b_2.a(service.a)
            // A missing package manager and any exception from the lookup both log and give false.
            if (packageManager == null) {
                val logger = service.i
                i0_2.h(logger)
                logger.o.d("Failed to get PackageManager for Install Referrer Play Store compatibility check")
                return false
            }
            versionCode = packageManager.q(
                128,
                "com.android.vending"
            ).versionCode
        } catch (e: java.lang.Exception) {
            val logger = service.i
            i0_2.h(logger)
            logger.o.c(e, "Failed to retrieve Play Store version for Install Referrer")
            return false
        }
        // Compatible only from this version up: 80837300 gives true, 80837299 gives false.
        return versionCode >= 80837300
    }

    fun registerEventListener(listener: E6.b_2?) {
        val client = target as h0_2
        // The duplicate check and the add happen under one lock on client.e, so two threads cannot
        // both add the same listener; matching uses equals on each pair's first element, so a
        // second null listener also counts as a duplicate.
        val wrapper = synchronized(client.e) {
            for (i in client.e.indices) {
                if (listener == (client.e[i] as Pair<*, *>).first) {
                    LogInstrumentation.w(client.a, "OnEventListener already registered.")
                    // Returning from the inline synchronized block leaves the whole method and
                    // releases the lock.
                    return
                }
            }
            val created = g0_2(listener)
            client.e.add(Pair(listener, created))
            created
        }
        // The wrapper is already recorded before registration is attempted; with h null, or after
        // one of the listed exceptions, registration is queued through client.e instead, while any
        // other exception propagates.
        if (client.h != null) {
            try {
                client.h.registerOnMeasurementEventListener(wrapper)
                return
            } catch (e: Exception) {
                when (e) {
                    is RemoteException, is BadParcelableException, is IllegalArgumentException,
                    is IllegalStateException, is NetworkOnMainThreadException, is NullPointerException,
                    is SecurityException, is UnsupportedOperationException -> LogInstrumentation.w(
                        client.a,
                        "Failed to register event listener on calling thread. Trying again on the dynamite thread."
                    )
                    else -> throw e
                }
            }
        }
        client.e(com.google.android.gms.internal.measurement.n0_2(client, wrapper, 2))
    }

    fun getRowStride(): Int {
        return (target as Image.Plane).rowStride
    }

    fun getBuffer(): ByteBuffer {
        return (target as Image.Plane).buffer
    }

    fun getPixelStride(): Int {
        return (target as Image.Plane).pixelStride
    }

    fun hideView(view: View) {
        // A view without a parent keeps its visibility, but a(0) on the target runs in both cases.
        if (view.parent != null) {
            view.visibility = View.GONE
        }
        (target as X5.g_2).a(0)
    }

    fun sendBufferingUpdate(position: Long) {
        val event = w0_2.q(
            "event",
            "bufferingUpdate"
        )
        // The buffered range always starts at 0: position 5000 sends values [[0, 5000]].
        event["values"] = Collections.singletonList(Arrays.asList<Number>(0, position))
        (target as io.flutter.plugins.videoplayer.m).success(event)
    }

    fun sendInitialized(width: Int, height: Int, duration: Long, rotationCorrection: Int) {
        val event = w0_2.q(
            "event",
            "initialized"
        )
        com.freshchat.consumer.sdk.beans.a_2.q(width, event, "width", height, "height")
        event["duration"] = duration
        // A zero correction leaves the key out, so 1920, 1080, 60000, 90 sends rotationCorrection
        // 90, while 0 sends no such key.
        if (rotationCorrection != 0) {
            event["rotationCorrection"] = rotationCorrection
        }

        (target as io.flutter.plugins.videoplayer.m).success(event)
    }

    fun createConfigBuilder(): f0_2 {
        val options = X_2(W_2.g(target as U_2))
        // M_2.t runs on the options before the builder is made from them.
        M_2.t(options)
        val builder = f0_2(options)
        builder.n = f0_2.t
        return builder
    }

    fun toSentryStackTrace(stackTrace: Array<StackTraceElement?>?): ArrayList<io.sentry.protocol.x_2>? {
        var stackFrames: ArrayList<io.sentry.protocol.x_2>? = null
        // A null or empty array gives null, not an empty list; an array whose frames are all
        // skipped gives an empty list.
        if (stackTrace != null && stackTrace.size > 0) {
            stackFrames = ArrayList()
            for (item in stackTrace) {
                if (item == null) {
                    continue
                }
                val className: String = item.className
                // Frames from io.sentry classes are dropped, except those under io.sentry.samples.
                // and io.sentry.mobile.
                if (className.startsWith("io.sentry.") && !className.startsWith("io.sentry.samples.") && !className.startsWith(
                        "io.sentry.mobile."
                    )
                ) {
                    continue
                }
                val frame = io.sentry.protocol.x_2()
                frame.h = isInApp(className)
                frame.c = className
                frame.b = item.methodName
                frame.a = item.fileName
                // Negative line numbers, which Java uses for unknown or native lines, leave d
                // unset.
                if (item.lineNumber >= 0) {
                    frame.d = item.lineNumber
                }
                frame.j = item.isNativeMethod
                stackFrames.add(frame)
            }
            // Reversed, so input a, b, c comes out c, b, a.
            Collections.reverse(stackFrames)
        }
        return stackFrames
    }

    fun isInApp(className: String?): Boolean? {
        // Null or empty names count as in-app; includes are checked before excludes, so with
        // include "com.app" and exclude "com", "com.app.X" gives true, "com.other.Y" false and
        // "org.Z" null.
        if (className != null && !className.isEmpty()) {
            for (include in (target as T0_2).inAppIncludes) {
                if (className.startsWith(include)) {
                    return true
                }
            }
            for (exclude in (target as T0_2).inAppExcludes) {
                if (className.startsWith(exclude)) {
                    return false
                }
            }
            return null
        }
        return true
    }

    override fun onSuccess() {
        (target as q5.g_2).b(null)
    }

    override fun zza(): Q_2 {
        val options = r6.p_2()
        // Chooses TYPE_THICK when b8.b_2.c() is true, otherwise TYPE_THIN; the Q_2 is built with
        // 0.
        options.d = if (b8.b_2.c()) D3_2.TYPE_THICK else D3_2.TYPE_THIN

        val settings = G3.d_2(21)
        settings.b = target as E3_2
        options.f = R3_2(settings)
        return Q_2(options, 0)
    }

    override fun u(
        state: e7.h_2,
        flag: Any?,
        value: Any?
    ): Any? {
        // A true flag returns value unchanged without touching the target; a false flag delegates
        // with a null flag. A non-Boolean flag fails the cast.
        if (flag as Boolean) {
            return value
        }
        return (target as h7.d_2).u(state, null, value)
    }
}
