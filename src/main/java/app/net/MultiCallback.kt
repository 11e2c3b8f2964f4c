/*
 * Routes callbacks from many unrelated libraries through one class. Each callback interface it
 * implements casts `target` to the type that interface expects and hands the call on. Where one
 * interface serves several uses, the `kind` code set at construction picks the branch. The
 * instance holds no state beyond these two constructor values, so a wrong kind and target pairing
 * shows up as a ClassCastException when the callback fires, not at construction. Real work happens
 * in three places: send posts a gzip JSON log batch over HTTP, then turns a messaging RPC bundle
 * into a token, and onRotationChanged rotates camera outputs.
 */
package app.net

import androidx.activity.result.ActivityResult as ActivityOutcome
import androidx.activity.result.ActivityResultCallback as ResultCallback
import android.content.Intent
import android.os.Bundle
import android.util.Log
import async.FutureFunction
import bridge.PluginResult
import calls.TaskSupplier
import camera.BufferedFrame
import camera.CameraFrame
import camera.CaptureSession
import camera.FrameAnalyzer
import camera.RotationListener
import camera.RotationUpdate
import channels.MessageReply
import channels.MethodCallHandler as MethodHandler
import channels.MethodCall as MethodInvocation
import channels.MethodResult as MethodResultCallback
import co.belrabex.hvcamera.HVMagicView
import co.belrabex.hyperkyc.ui.form.FormFragment
import co.belrabex.hyperkyc.ui.form.FormFragmentV2
import co.belrabex.hyperkyc.ui.nfc.NFCReaderFragment
import co.belrabex.hyperkyc.ui.nfc.WebCoreNFCReaderFragment
import co.belrabex.hyperkyc_flutter.HyperkycFlutterPlugin
import co.belrabex.hypersnapsdk.cameras.camerax.HyperCameraX
import co.belrabex.hypersnapsdk.components.camera.HVFacePreview
import co.belrabex.hypersnapsdk.utils.BarcodeAnalyzer
import codec.CueSerializer
import com.camera.`in`.mycamera.mlkit.video.DigioVideoFragment
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.C_2
import com.google.firebase.messaging.F_2
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import com.newrelic.agent.android.instrumentation.URLConnectionInstrumentation
import common.HttpRequest
import common.ProviderHolder
import androidx.concurrent.futures.CallbackToFutureAdapter.Completer as FutureCompleter
import androidx.concurrent.futures.CallbackToFutureAdapter.Resolver as FutureResolver
import com.google.android.gms.tasks.OnSuccessListener as SuccessListener
import com.google.android.gms.tasks.Continuation as TaskContinuation
import detection.DetectionException
import callbacks.ValueConsumer
import futures.PendingFuture
import geometry.RectUtils
import inject.ComponentProvider
import inject.ProviderHandler
import input.KeyEventCallback
import io.sentry.G0_2
import json.EncoderSettings
import json.JsonEncoderContext
import keys.KeyEventReply
import logging.TransportLogger
import mapping.ValueTransform
import media.CueHandler
import model.LogBatch
import model.ServerResponse
import pigeon.PluginRegistry
import pigeon.TaskResultHandler
import pipeline.Stage
import pipeline.StageOutput
import preview.TextureViewPreview
import rpc.MessagingRpc
import serialization.EncodingFailure
import subtitle.EncodedSample
import subtitle.SampleQueueOutput
import subtitle.CuesWithTiming as TimedCues
import com.google.android.gms.tasks.Tasks
import transport.BackendConfig
import transport.BackendResponse
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.concurrent.atomic.AtomicReference
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import org.json.JSONException
import org.json.JSONObject

// Shared callback adapter: `kind` selects which handler of `target` a callback is forwarded to.
@Suppress("USELESS_CAST")
class MultiCallback(
    val kind: Int,
    val target: Any?,
) : FutureResolver<Any?>,
    FrameAnalyzer,
    TaskContinuation<Any?, Any?>,
    RotationListener,
    ValueConsumer,
    MessageReply,
    FutureFunction,
    ProviderHandler,
    OnCompleteListener<Any?>,
    ValueTransform,
    ResultCallback<Any?>,
    MethodHandler,
    HVMagicView.SensorCallback,
    SuccessListener<Any?> {

    // Posts the gzip-compressed JSON batch; encoding failures map to 400, connection failures to 500.
    fun send(request: HttpRequest): BackendResponse {
        // send needs `target` to be a BackendConfig, which supplies the read timeout and the data
        // encoder; the connect timeout is fixed at 30000 ms.
        val backend = target as BackendConfig
        val tag = TransportLogger.tag("CctTransportBackend")
        // The INFO check is made once here and reused for the request log; the status log further
        // down checks again with its own tag.
        val loggable = Log.isLoggable(tag, Log.INFO)
        val url = request.url as URL
        if (loggable) {
            LogInstrumentation.i(tag, String.format("Making request to: %s", url))
        }
        // The connection is passed through the instrumentation helper before the cast so
        // monitoring sees it; the cast assumes an http or https URL.
        val connection = URLConnectionInstrumentation.openConnection(url.openConnection()) as HttpURLConnection
        connection.connectTimeout = 30000
        connection.readTimeout = backend.readTimeout
        connection.doOutput = true
        // Redirects are not followed automatically, so a 301, 302 or 307 comes back to this method
        // with its Location header instead of being re-posted by the connection.
        connection.instanceFollowRedirects = false
        connection.requestMethod = "POST"
        connection.setRequestProperty("User-Agent", "datatransport/3.3.0 android/")
        // Content-Encoding gzip matches the GZIPOutputStream the body is written through below,
        // and Accept-Encoding gzip is why the response is checked for gzip before it is read.
        connection.setRequestProperty("Content-Encoding", "gzip")
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("Accept-Encoding", "gzip")
        // The API key header is set only when the request carries a key; a null key leaves it off.
        val apiKey = request.apiKey as String?
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey)
        }
        try {
            // Nesting `use` closes the gzip stream before the connection's output stream, so the
            // gzip trailer is written before the body ends.
            connection.outputStream.use { outputStream ->
                GZIPOutputStream(outputStream).use { stream ->
                    val encoder = backend.dataEncoder
                    val body = request.body as LogBatch
                    val writer = BufferedWriter(OutputStreamWriter(stream))
                    val settings = encoder.settings as EncoderSettings
                    // The JSON context is built from the encoder's settings, so object encoders,
                    // value encoders, the fallback encoder and the null-skipping rule all match
                    // the backend's encoder.
                    val context = JsonEncoderContext(
                        writer,
                        settings.objectEncoders,
                        settings.valueEncoders,
                        settings.fallbackEncoder,
                        settings.ignoreNullValues,
                    )
                    // add writes the whole LogBatch, close ends the JSON document, and flush
                    // pushes the buffered writer's bytes into the gzip stream before it is closed.
                    context.add(body)
                    context.close()
                    context.jsonWriter.flush()
                }
            }
        } catch (e: ConnectException) {
            // ConnectException and UnknownHostException are caught before IOException because both
            // are IOException subclasses; listed after it, they would be reported as 400 instead
            // of 500.
            TransportLogger.error("CctTransportBackend", "Couldn't open connection, returning with 500", e)
            return BackendResponse(500, null, 0L)
        } catch (e: UnknownHostException) {
            TransportLogger.error("CctTransportBackend", "Couldn't open connection, returning with 500", e)
            return BackendResponse(500, null, 0L)
        } catch (e: EncodingFailure) {
            TransportLogger.error("CctTransportBackend", "Couldn't encode request, returning with 400", e)
            return BackendResponse(400, null, 0L)
        } catch (e: IOException) {
            // Any other IOException while writing the body is reported as an encoding failure with
            // 400, with no redirect URL and a zero wait time.
            TransportLogger.error("CctTransportBackend", "Couldn't encode request, returning with 400", e)
            return BackendResponse(400, null, 0L)
        }
        // Reading responseCode finishes the request; an IOException thrown here is outside the try
        // and reaches the caller.
        val responseCode = connection.responseCode
        val statusTag = TransportLogger.tag("CctTransportBackend")
        if (Log.isLoggable(statusTag, Log.INFO)) {
            LogInstrumentation.i(statusTag, String.format("Status Code: %d", responseCode))
        }
        TransportLogger.debug("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"))
        TransportLogger.debug(
            "CctTransportBackend",
            "Content-Encoding: %s",
            connection.getHeaderField("Content-Encoding"),
        )
        // Example: a 200 reads the body and returns its wait time, a 404 returns 404 with no URL
        // and 0, and a 301, 302 or 307 skips this block and returns the Location header as the
        // redirect URL.
        if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
            if (responseCode != 200) {
                return BackendResponse(responseCode, null, 0L)
            }
            connection.inputStream.use { inputStream ->
                val stream = if ("gzip" == connection.getHeaderField("Content-Encoding")) {
                    GZIPInputStream(inputStream)
                } else {
                    inputStream
                }
                stream.use {
                    // Returning from inside both `use` blocks still closes the streams; the wait
                    // time comes from the parsed ServerResponse.
                    val nextRequestMillis =
                        ServerResponse.fromJson(BufferedReader(InputStreamReader(it))).nextRequestWaitMillis
                    return BackendResponse(responseCode, null, nextRequestMillis)
                }
            }
        }
        // The redirect target is taken from the Location header and returned with a zero wait
        // time.
        val location = connection.getHeaderField("Location")
        return BackendResponse(responseCode, URL(location), 0L)
    }

    /**
     * Passes the StageOutput through unchanged; target is only checked to be a Stage.
     */
    override fun transform(source: Any?): Any? =
        (source as StageOutput?).also { target as Stage }

    /**
     * Ignores the Void input and returns the capture session's completionFuture itself, so the
     * chained future settles when that one does.
     */
    override fun apply(source: Any?): PendingFuture =
        (source as Void?).let { (target as CaptureSession).completionFuture }

    override fun onMethodCall(
        call: MethodInvocation,
        result: MethodResultCallback,
    ) {
        // The method-channel call and its result are passed on together with the plugin instance
        // held in target.
        HyperkycFlutterPlugin.a(target as HyperkycFlutterPlugin, call, result as PluginResult)
    }

    override fun analyze(input: CameraFrame) {
        // kind 5 drives the video fragment's detector; 22 and every other kind go to one of two
        // HyperCameraX classes in different packages.
        when (kind) {
            5 -> {
                val fragment = target as DigioVideoFragment

                // This block runs while fragment.h1 is true and sets it false at the end, so it
                // runs once until h1 is set again.
                if (fragment.h1) {
                    // The third argument is true only when fragment.d is 0.
                    val needToUpdateGraphicOverlay = fragment.d == 0
                    val proxy = input as BufferedFrame
                    val rotationDegrees = proxy.info.rotationDegrees()
                    // Width and height are swapped for 90 and 270 degrees so the passed size
                    // follows the rotated image; a 640x480 frame at 90 degrees is passed as 480 by
                    // 640.
                    if (rotationDegrees == 0 || rotationDegrees == 180) {
                        fragment.K.a(
                            proxy.width,
                            proxy.height,
                            needToUpdateGraphicOverlay,
                        )
                    } else {
                        fragment.K.a(
                            proxy.height,
                            proxy.width,
                            needToUpdateGraphicOverlay,
                        )
                    }
                    fragment.h1 = false
                }

                try {
                    // Every frame, including the first, is passed to fragment.Z with fragment.K; Z
                    // must be non-null or the !! throws NullPointerException.
                    fragment.Z!!.process(
                        input as BufferedFrame,
                        fragment.K,
                    )
                } catch (e: DetectionException) {
                    throw UninitializedPropertyAccessException("lateinit property listener has not been initialized")
                }
            }

            22 -> HyperCameraX.d(target as HyperCameraX, input as BufferedFrame)

            else -> co.belrabex.hypersnapsdk.components.hypercamera.cameras.camerax.HyperCameraX
                .a(
                    target as co.belrabex.hypersnapsdk.components.hypercamera.cameras.camerax.HyperCameraX,
                    input as BufferedFrame,
                )
        }
    }

    override fun onRotationChanged(j: RotationUpdate) {
        val uiRotation = j.rotation
        // target must map each output's config to its edge, and each entry gets its own rotation.
        val iterator: MutableIterator<MutableMap.MutableEntry<OutputConfig, OutputEdge>> =
            (target as MutableMap<OutputConfig, OutputEdge>).entries.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            val store = entry.key as OutputConfig
            // The rotation is the UI rotation minus the output's own rotationDegrees, negated for
            // mirrored outputs.
            var rotationToApply =
                uiRotation - store.rotationDegrees
            if (store.mirroring) {
                rotationToApply = -rotationToApply
            }

            // Apply the target rotation
            val normalizedRect = RectUtils.normalizedRect
            // Adding 360 before the second modulo keeps the result in 0..359 when the difference
            // is negative: UI 90, store 0, mirrored gives -90, then (-90 + 360) % 360 = 270.
            val targetRotation = (rotationToApply % 360 + 360) % 360
            val outputs: OutputEdge = entry.value as OutputEdge
            outputs.updateTransformation(targetRotation, -1)
        }
    }

    @Throws(IOException::class)
    override fun then(task: Task<Any?>): Any? {
        // kind 2 chains to the task the supplier returns, 3 runs a side action and returns a
        // completed null task, and any other kind parses a messaging RPC reply bundle into a
        // token.
        when (kind) {
            2 -> {
                val supplier = target as TaskSupplier
                return supplier.call() as Task<*>
            }

            3 -> {
                (target as Runnable).run()
                return Tasks.forResult(null)
            }

            else -> {
                target as MessagingRpc
                // getResult rethrows an IOException failure of the task as is; a null bundle is
                // treated as the service being unavailable.
                val callbackData: Bundle = task.getResult(IOException::class.java) as Bundle?
                    ?: throw IOException("SERVICE_NOT_AVAILABLE")

                var token = callbackData.getString("registration_id")
                if (token == null) {
                    token = callbackData.getString("unregistered")
                    if (token != null) {
                        return token
                    }
                    // With no registration_id and no unregistered value, an error of RST becomes
                    // INSTANCE_ID_RESET, any other error string becomes the exception message, and
                    // a bundle with none of the three keys is logged and reported as
                    // SERVICE_NOT_AVAILABLE.
                    val error = callbackData.getString("error")
                    if ("RST" == error) {
                        throw IOException("INSTANCE_ID_RESET")
                    } else if (error != null) {
                        throw IOException(error)
                    }
                    LogInstrumentation.w("FirebaseMessaging", "Unexpected response: $callbackData", Throwable())
                    throw IOException("SERVICE_NOT_AVAILABLE")
                }

                return token
            }
        }
    }

    override fun reply(data: Any?) {
        // Starts as not handled, so a null reply or unreadable JSON tells the callback the key
        // event was not handled.
        var onKeyResult = false
        if (data != null) {
            try {
                // getBoolean throws JSONException when handled is missing or not a boolean; that
                // is logged and false is kept.
                onKeyResult = (data as JSONObject).getBoolean("handled")
            } catch (e: JSONException) {
                LogInstrumentation.e("KeyEventChannel", "Unable to unpack JSON message: $e")
            }
        }
        (((target as KeyEventReply).callback as KeyEventCallback).onKeyEventHandled(onKeyResult))
    }

    override fun accept(e: Any?) {
        // kind 15 stores and may emit an encoded sample; any other kind hands the cues to a
        // CueHandler unchanged.
        val event = e as TimedCues
        if (kind == 15) {
            val self = target as SampleQueueOutput

            val value = event.startTimeUs
            // The cues are serialized with their duration and paired with the start time, and the
            // sample is kept in samples whether or not it is output now.
            val encoded: ByteArray = CueSerializer.encode(event.cues, event.durationUs)
            val dataPoint = EncodedSample(encoded, value)
            self.samples.add(dataPoint)

            // Output right away when no start time is set (-9223372036854775807L) or
            // the sample does not end before the start time.
            val startTimeUs = self.outputStartTimeUs
            if (startTimeUs == -9223372036854775807L
                || event.startTimeUs + event.durationUs >= startTimeUs
            ) {
                // Example: with outputStartTimeUs 5000, a cue at 3000 lasting 2500 ends at 5500
                // and is output, while one lasting 1000 ends at 4000 and is only stored.
                self.output(dataPoint)
            }
        } else {
            (target as CueHandler).handle(event)
        }
    }

    override fun onSuccess(text: Any?) {
        // The task's value must be a List; it is passed on with the analyzer from target.
        BarcodeAnalyzer.b(target as BarcodeAnalyzer, text as List<*>)
    }

    override fun onActivityResult(activityResult: Any?) {
        // kind picks the fragment: 17 expects a List result, 18 an ActivityResult, and 19 and
        // every other kind a Boolean.
        when (kind) {
            17 -> FormFragment.o(target as FormFragment, activityResult as List<*>)
            18 -> FormFragmentV2.n(target as FormFragmentV2, activityResult as ActivityOutcome)
            19 -> NFCReaderFragment.q(target as NFCReaderFragment, activityResult as Boolean)
            else -> WebCoreNFCReaderFragment.o(
                target as WebCoreNFCReaderFragment,
                activityResult as Boolean,
            )
        }
    }

    override fun onResult(singleResult: ComponentProvider) {
        // Both branches read the provider and set an AtomicReference held by target to null; if
        // the provider returns a non-null value, ClassCastException is thrown and the reference is
        // left as is.
        if (kind == 12) {
            val callback = target as ProviderHolder

            val state = singleResult.get()
            if (state != null) {
                throw ClassCastException()
            }
            (callback.reference as AtomicReference<Any?>).set(null)
        } else {
            val sentryTarget = target as G0_2

            val value = singleResult.get()
            if (value != null) {
                throw ClassCastException()
            }
            (sentryTarget.c as AtomicReference<Any?>).set(null)
        }
    }

    override fun attachCompleter(completer: FutureCompleter<Any?>): Any? {
        // The completer is stored on target so the future can be completed later; the returned
        // string only labels the future in its description.
        when (kind) {
            0 -> {
                (target as SurfaceOutput).closeCompleter = completer
                return "SurfaceOutputImpl close future complete"
            }

            else -> {
                val preview = target as TextureViewPreview
                preview.nextFrameCompleter.set(completer)
                return "textureViewImpl_waitForNextFrame"
            }
        }
    }

    override fun onSensorCallback() {
        // Passes the sensor event on with the preview held in target.
        HVFacePreview.d(target as HVFacePreview)
    }

    override fun onComplete(taskResult: Task<Any?>) {
        val callbackTarget = target
        // kind 14 reports the task outcome to a result handler, 26 and 28 hand a frame or intent
        // on, and any other kind calls through target without using the task.
        when (kind) {
            14 -> {
                val instances = PluginRegistry.instances
                // A failed task passes its exception to error; for a cancelled task that exception
                // is null.
                val successful = taskResult.isSuccessful
                val result = callbackTarget as TaskResultHandler
                if (successful) {
                    result.success(taskResult.result)
                } else {
                    result.error(taskResult.exception)
                }
            }

            26 -> BarcodeAnalyzer.a(callbackTarget as CameraFrame, taskResult)

            // For kind 28 the task is not read; only the Intent from target is passed on.
            28 -> C_2.b(callbackTarget as Intent)

            else -> (callbackTarget as F_2).b.d(null)
        }
    }
}
