/*
 * Wraps one delegate object and forwards interface calls to it, casting the delegate to a List, an
 * s_2 or a ServiceHub depending on the member called. The variant set by each constructor decides
 * what the delegate is. A member whose cast does not match that kind fails with a
 * ClassCastException. Subclasses supply the abstract build, parse, validate, result, service and
 * handle hooks.
 */
package app.widget

import android.content.Context
import android.graphics.Rect

import androidx.camera.core.impl.D_2
import androidx.camera.core.impl.c0_2
import androidx.camera.core.impl.s_2

import camera.CameraAction

import com.google.crypto.tink.shaded.protobuf.F_2
import com.google.crypto.tink.shaded.protobuf.a_2
import com.google.crypto.tink.shaded.protobuf.h_2

import future.PendingResult

import io.sentry.hints.i_2

import java.security.GeneralSecurityException
import java.util.Arrays
import java.util.Collections

import platform.PlatformService

import service.HubAccess
import service.Monitor
import service.ServiceHub
import service.Store
import service.Toolkit
import service.Worker

import shared.SharedComponent

import tasks.TaskResult
import tasks.TaskState

import app.util.Checks

import values.ValueEntry

import widgetmeta.WidgetBuilderMeta

abstract class WidgetHolder : ValueHolder, s_2, HubAccess {
    // Tells which role this instance plays and so what kind of object delegate holds.
    val variant: Int
    /**
     * Set once in a constructor and never replaced. It is typed Any so that each variant can hold
     * a different kind of object.
     */
    val delegate: Any?

    constructor(variant: Int, delegate: Any?) {
        this.variant = variant
        this.delegate = delegate
    }

    override fun getValues(): List<*> {
        return delegate as List<*>
    }

    /**
     * Members from s_2 forward their arguments and results unchanged, so the delegate must
     * implement s_2.
     */
    override fun a(config: D_2?) {
        (delegate as s_2).a(config)
    }

    override fun getSharedComponent(): SharedComponent? {
        return (delegate as ServiceHub).sharedComponent
    }

    override fun c(value: Float): PendingResult? {
        return (delegate as s_2).c(value)
    }

    override fun getHint(): i_2? {
        return (delegate as ServiceHub).hint
    }

    override fun getWorker(): Worker? {
        val worker = (delegate as ServiceHub).worker
        // The worker passes through ServiceHub.checkService before it is returned, the same step
        // that getMonitor and verifyWorker use.
        ServiceHub.checkService(worker)
        return worker
    }

    override fun g(): Rect? {
        return (delegate as s_2).g()
    }

    override fun h(value: Int) {
        (delegate as s_2).h(value)
    }

    override fun i(builder: c0_2?) {
        (delegate as s_2).i(builder)
    }

    override fun isStatic(): Boolean {
        val values = delegate as List<*>
        // True for an empty list, or for a list whose single entry reports static. For example,
        // one static entry gives true, while two entries give false whatever they hold.
        return values.isEmpty() || values.size == 1 && (values[0] as ValueEntry).isStatic()
    }

    override fun getMonitor(): Monitor? {
        val monitor = (delegate as ServiceHub).monitor
        ServiceHub.checkService(monitor)
        return monitor
    }

    override fun k(list: ArrayList<*>?, first: Int, second: Int): PendingResult? {
        return (delegate as s_2).k(list, first, second)
    }

    override fun l(): D_2? {
        return (delegate as s_2).l()
    }

    override fun m(action: CameraAction?): PendingResult? {
        return (delegate as s_2).m(action)
    }

    override fun p() {
        (delegate as s_2).p()
    }

    open fun getExtras(): Map<*, *> {
        return Collections.emptyMap<Any?, Any?>()
    }

    override fun toString(): String {
        // Only variant 0 gets the custom form; for example, entries a and b print as values=[a,
        // b], and an empty list gives an empty string. Other variants use the inherited toString.
        when (variant) {
            0 -> {
                val builder = StringBuilder()
                val values = delegate as List<*>
                if (!values.isEmpty()) {
                    builder.append("values=")
                    builder.append(Arrays.toString(values.toTypedArray()))
                }
                return builder.toString()
            }

            else -> return super.toString()
        }
    }

    open fun getStore(): Store? {
        val store = (delegate as ServiceHub).store
        // Store and toolkit go through checkComponent rather than checkService.
        ServiceHub.checkComponent(store)
        return store
    }

    open fun getToolkit(): Toolkit? {
        val toolkit = (delegate as ServiceHub).toolkit
        ServiceHub.checkComponent(toolkit)
        return toolkit
    }

    open fun verifyWorker() {
        val worker = (delegate as ServiceHub).worker
        ServiceHub.checkService(worker)
        // verify runs on the same worker instance after checkService has been called on it.
        worker.verify()
    }

    override fun getContext(): Context? {
        return (delegate as ServiceHub).context
    }

    constructor(delegate: ServiceHub?) {
        // Variant 6 marks a ServiceHub delegate. Checks.checkNotNull runs on the argument before
        // it is stored.
        variant = 6
        Checks.checkNotNull(delegate)
        this.delegate = delegate
    }

    constructor(widgetBuilderMeta: WidgetBuilderMeta) {
        // Variant 2 holds the builder metadata as its delegate.
        variant = 2
        this.delegate = widgetBuilderMeta
    }

    constructor() {
        variant = 3
        // Variant 3 starts with a fresh TaskState as its delegate.
        delegate = TaskState()
    }

    abstract fun build(message: a_2?): a_2?

    abstract fun createResult(): TaskResult?

    abstract fun createService(context: Context?): PlatformService?

    @Throws(F_2::class)
    abstract fun parse(bytes: h_2?): a_2?

    abstract fun handle(code: Int, value: Long)

    /**
     * Returns nothing, so a subclass reports a failed validation by throwing
     * GeneralSecurityException.
     */
    @Throws(GeneralSecurityException::class)
    abstract fun validate(message: a_2?)
}
