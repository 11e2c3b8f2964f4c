/*
 * Provides one single-argument callback class whose integer kind, fixed at construction, selects
 * one of sixteen bodies (kinds 0 to 14, with any other kind taking the input view model branch).
 * Each branch casts target and the invoke argument to the types it expects, so a kind paired with
 * the wrong target or argument type fails with a ClassCastException only when invoked. Most
 * branches act for their side effects and return Unit: overlay reset, job bookkeeping, store
 * shutdown, continuation and signal completion, future mirroring and data map filling. Kinds 7 and
 * 14 return Booleans and kinds 8 and 13 return formatted Strings.
 */
package app.background

import android.view.View
import android.webkit.GeolocationPermissions
import androidx.fragment.app.Fragment as I_2
import bridge.DataMapBuilder
import callback.FaceCallback
import callback.FaceCallbackRegistry
import com.google.firebase.messaging.s_2
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import kotlinx.coroutines.CancellableContinuation as CancellableContinuationImpl
import serialization.descriptor.SerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptor as SerialDescriptorImpl
import events.EventUtils
import app.internal.FeatureFlags
import serialization.descriptor.GeneratedSerialDescriptor
import generated.ObjectSerializer
import `in`.torvenor.sdk.gateway.ui.WebviewFragment
import `in`.torvenor.sdk.kyc.mlkit.GraphicOverlay
import `in`.torvenor.sdk.kyc.workflow.ui.WorkflowFragment
import java.util.ArrayList
import java.util.HashSet
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Lambda
import app.logging.Logger2
import app.bridge2.SessionJsonMapper
import app.model.Attribute
import app.model.Event
import navigation.NavDeepLink
import navigation.ParamQuery
import org.json.JSONObject
import session.Session
import kotlin.Lazy as SynchronizedLazy
import storage.StorageConnection
import store.EligibilityChecker
import store.StoreController
import sync.CompletionSignal
import core.task.Job
import core.task.TaskHandlerJobLog
import utils.getAttributeValueType
import androidx.core.view.ViewCompat as ViewCompatHelper
import viewmodel.InputLogMessage
import viewmodel.InputViewModel
import work.JobListenableFuture

/** Shared single-argument callback; [kind] selects which body runs against [target]. */
class CallbackLambda(@JvmField val kind: Int, @JvmField val target: Any?) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Builds the kind 0 face detection failure callback over the given overlay.
     */
    constructor(graphicOverlay: GraphicOverlay, moduleState: ModuleState) : this(0, graphicOverlay)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        // The kind is read on every call, so a single instance always runs the same branch.
        return when (kind) {
            // Kind 0 clears the overlay under its lock, the same lock FaceDetectionHandler takes
            // when adding graphics, so the clear cannot interleave with those additions.
            0 -> {
                val e = arg as Exception
                val graphicOverlay = target as GraphicOverlay
                synchronized(graphicOverlay.lock) {
                    graphicOverlay.graphics.clear()
                }
                // postInvalidate only schedules a redraw, so this branch can run off the UI
                // thread.
                graphicOverlay.postInvalidate()
                graphicOverlay.postInvalidate()
                e.printStackTrace()
                LogInstrumentation.e("Torvenor", "Face detection failed $e")
                // When no callback is registered, the failure is only logged and nobody is
                // notified.
                val callback = FaceCallbackRegistry.getInstance().callback as I_2?
                if (callback != null) {
                    (callback as FaceCallback).onDetectionFailed()
                }
                Unit
            }
            // Kind 1 logs the finished job through the handler's logger at level 0, then drops the
            // job's tag from the handler's set; a tag that is already absent leaves the set
            // unchanged.
            1 -> {
                val job = arg as Job
                val handler = target as s_2
                Logger2.log(handler.a as Logger2, 0, null, null, TaskHandlerJobLog(handler, job, 2), 7)
                (handler.b as HashSet<Any?>).remove(job.tag)
                Unit
            }
            // Kind 2 records a non-null failure as an EligibilityChecker state, while a null
            // throwable leaves the state flow untouched; the connection is closed in both cases.
            2 -> {
                val th = arg as Throwable?
                val controller = target as StoreController
                if (th != null) {
                    controller.stateFlow.tryUpdate(EligibilityChecker(th))
                }
                // Only close the connection if it was ever created.
                if (controller.connectionLazy.isInitialized()) {
                    (controller.connectionLazy.value as StorageConnection).close()
                }
                Unit
            }
            // Kind 3 answers a pending geolocation prompt for the stored origin with allow true
            // and retain false, so the grant is not remembered; nothing happens when no callback
            // is stored.
            3 -> {
                val fragment: WebviewFragment = target as WorkflowFragment
                val callback: GeolocationPermissions.Callback? = fragment.viewModel.geoLocationPermissionCallback
                callback?.invoke(fragment.viewModel.geoLocationOrigin, true, false)
                Unit
            }
            // Kind 4 ignores its argument and resumes the suspended caller with Unit.
            4 -> {
                val unit = Unit
                (target as CancellableContinuationImpl<Unit>).resumeWith(Result.success(unit))
                unit
            }
            // Kind 5 ignores its argument and releases whatever waits on the signal.
            5 -> {
                (target as CompletionSignal).signal()
                Unit
            }
            6 -> {
                // Kind 6 mirrors a job's end onto the future: a null throwable requires the
                // underlying future to be done already (otherwise require throws
                // IllegalArgumentException), a CancellationException cancels it with interruption,
                // and any other throwable fails it with its cause unwrapped one level, or with the
                // throwable itself when there is no cause.
                val th = arg as Throwable?
                val future = target as JobListenableFuture
                if (th == null) {
                    require(future.underlying.isDone())
                } else if (th is CancellationException) {
                    future.underlying.cancel(true)
                } else {
                    val underlying = future.underlying
                    val cause = th.cause
                    underlying.setException(cause ?: th)
                }
                Unit
            }
            // Kind 7 is a predicate over map entries that ignores the key and is true when the
            // entry's view has a transition name found in the target collection; a view with no
            // transition name matches only if the collection holds null.
            7 -> {
                val entry = arg as Map.Entry<*, *>
                val names: Iterable<*> = target as Collection<*>
                val view = entry.value as View
                names.contains(ViewCompatHelper.getTransitionName(view))
            }
            // Kind 8 describes element index as "name: serialName", for example an element named
            // id whose descriptor's serialName is kotlin.Int gives "id: kotlin.Int".
            8 -> {
                val index = (arg as Number).toInt()
                val descriptor = target as SerialDescriptorImpl
                descriptor.getElementName(index) + ": " + descriptor.getElementDescriptor(index).serialName
            }
            // Kind 9 writes the event under five keys, with put taking the value before the key;
            // if attributesString is not valid JSON, JSONObject throws after the other four keys
            // are already written.
            9 -> {
                val builder = arg as DataMapBuilder
                val event = target as Event
                builder.put(event.name, "eventName")
                val attributes = event.attributes
                builder.put(attributes, "eventAttributes")
                builder.put(EventUtils.transformAttributes(attributes), "eventAttributeTransformed")
                builder.put(event.isInteractiveEvent, "isInteractive")
                builder.put(JSONObject(event.attributesString), "datapoint")
                Unit
            }
            // Kind 10 writes the attribute's name and value, plus the string form of the type that
            // getAttributeValueType derives from the value.
            10 -> {
                val builder = arg as DataMapBuilder
                val attribute = target as Attribute
                builder.put(attribute.name, "name")
                val value = attribute.value
                builder.put(value, "value")
                builder.put(getAttributeValueType(value).toString(), "datatype")
                Unit
            }
            11 -> {
                val builder = arg as DataMapBuilder
                val session = target as Session
                builder.put(session.sessionId, "sessionId")
                builder.put(session.startTime, "startTime")
                // The source key is written only when the mapper returns non-null, so it is absent
                // rather than null in the map.
                val source = SessionJsonMapper.sourceToJson(session.source)
                if (source != null) {
                    builder.put(source, "source")
                }
                Unit
            }
            // Kind 12 copies the object serializer's annotations onto the descriptor being built.
            12 -> {
                val builder = arg as SerialDescriptorBuilder
                builder.classAnnotations = (target as ObjectSerializer).annotations
                Unit
            }
            // Kind 13 uses the same "name: serialName" format as kind 8, applied to a generated
            // descriptor.
            13 -> {
                val index = (arg as Number).toInt()
                val descriptor = target as GeneratedSerialDescriptor
                descriptor.getElementName(index) + ": " + descriptor.getElementDescriptor(index).serialName
            }
            // Kind 14 is true when key names none of the deep link's arguments, for example path
            // args [id] and query args [tab] give true for "page" and false for "id"; reading both
            // lazies forces their initialization.
            14 -> {
                val key = arg as String
                val deepLink = target as NavDeepLink
                val pathArgs = deepLink.pathArgs
                val queryParams = ((deepLink.queryArgsLazy as SynchronizedLazy<*>).value as Map<*, *>).values
                val queryArgs = ArrayList<Any?>()
                // Query arguments are flattened across every query parameter before the membership
                // test.
                for (param in queryParams as Iterable<ParamQuery>) {
                    queryArgs.addAll(param.arguments)
                }
                val fragArgs = ((deepLink.fragArgsLazy as SynchronizedLazy<*>).value as List<*>)
                !(pathArgs + queryArgs + fragArgs).contains(key)
            }
            else -> {
                // Any kind above 14 logs at level 4 and stores the new input value.
                val value = arg as String
                val viewModel = target as InputViewModel
                Logger2.log(viewModel.sdkInstance.logger, 4, null, null, InputLogMessage(viewModel, 2), 6)
                viewModel.currentValue = value
                // The flag is read on every call; when it is set, each input re-enables the field
                // and resets the counter to 0.
                if (FeatureFlags.isEnabled) {
                    viewModel.enabledState.update(true)
                    viewModel.counterState.update(0)
                }
                Unit
            }
        }
    }
}
