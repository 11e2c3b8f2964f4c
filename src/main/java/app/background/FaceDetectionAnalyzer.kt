/*
 * Runs ML Kit face detection on camera frames and, unless a preference turns it off, also builds
 * an upright Bitmap of each frame for drawing. processImage repacks the YUV planes as NV21,
 * JPEG-encodes and decodes them, and rotates the result, then hands the frame to the detector.
 * Success and failure callbacks run on the wrapped main-thread executor and pass results, with the
 * shared stats and overlay, to FaceDetectionHandler or CallbackLambda. The success path updates
 * latency fields on this instance, which the once-per-second timer task also receives. After
 * close(), processImage only closes incoming frames.
 */
package app.background

import G.h0_2
import android.app.ActivityManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.YuvImage
import android.os.SystemClock
import com.google.android.gms.tasks.TaskExecutors
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetector
import com.google.mlkit.vision.face.FaceDetectorOptions
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import android.preference.PreferenceManager as PreferenceHelper
import app.bridge2.PlaneCopier
import `in`.torvenor.sdk.kyc.mlkit.GraphicOverlay
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.util.Timer

/**
 * FaceDetectionAnalyzer is used to detect faces in the image.
 */
class FaceDetectionAnalyzer(context: Context, options: FaceDetectorOptions) {

    init {
        // Only the cast of the activity service is performed; the manager is not kept.
        context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    }

    /**
     * Runs PerIntervalFrameRateLogger every 1000 ms from the init block below. close() cancels it,
     * and a cancelled Timer cannot be scheduled again.
     */
    val timer = Timer()

    /**
     * Executor used to execute callbacks.
     */
    val executor = AsyncTaskExecutorService(TaskExecutors.MAIN_THREAD)

    /**
     * Set only by close(). Once true, processImage closes each frame it receives and returns
     * before doing any work.
     */
    var isClosed = false

    // Frame latency of the last processed frame.
    var frameLatencyInMilliSecond = 0L

    // Frame count over the past frame interval.
    var framesPerInterval = 0

    /**
     * Smallest frame latency seen so far. Starting at Long.MAX_VALUE lets the first success
     * overwrite it; for example, latencies of 40, then 25, then 31 leave 25.
     */
    var nextRuntime = Long.MAX_VALUE

    /** Run statistics kept by the detection callbacks. */
    val stats = ModuleState()

    /**
     * Property initializers and init blocks run in declaration order, so timer must stay declared
     * above this block. The task starts at once, with no delay.
     */
    init {
        timer.schedule(PerIntervalFrameRateLogger(0, this), 0L, 1_000L)
    }

    val analyzer: FaceDetector = FaceDetection.getClient(options)

    /**
     * The frame is closed right away when the analyzer is closed, and otherwise in the complete
     * listener after detection ends, because the InputImage wraps the frame's media image and
     * needs it open until then.
     */
    fun processImage(image: h0_2, graphicOverlay: GraphicOverlay) {
        if (isClosed) {
            image.close()
            return
        }
        val context = graphicOverlay.context

        val sharedPreferences = PreferenceHelper.getDefaultSharedPreferences(context)
        // When this preference is true, no Bitmap is built and the success handler receives null.
        val skipCameraBitmap = sharedPreferences.getBoolean(context.getString(2132017889), false)
        val imageProxy = image.b
        val imageInfo = image.e
        val bitmap: Bitmap?
        if (!skipCameraBitmap) {
            val builder = FrameMetadataBuilder()
            builder.width = image.f
            builder.height = image.g
            builder.rotation = imageInfo.d()
            val metadata = FrameMetadata(0)
            metadata.width = builder.width!!
            metadata.height = builder.height!!
            metadata.rotation = builder.rotation!!

            // Converts the three YUV_420_888 planes into one NV21 byte array.
            val mediaImage = imageProxy.P()!!
            val planes = mediaImage.planes
            val width = image.f
            val height = image.g
            val imageSize = width * height
            // Room for the full luma plane plus half as much again for interleaved chroma. A
            // 640x480 frame has imageSize 307200, so out holds 307200 + 153600 = 460800 bytes.
            val out = ByteArray(imageSize / 4 * 2 + imageSize)
            val uBuffer = planes[1].buffer
            val vBuffer = planes[2].buffer
            val vPosition = vBuffer.position()
            val uLimit = uBuffer.limit()
            // If V and U are views of one interleaved V U V U block, V shifted forward one byte
            // starts on the same byte as U. Trimming U by one byte makes the two lengths match, so
            // comparing them detects the overlap.
            vBuffer.position(vPosition + 1)
            uBuffer.limit(uLimit - 1)
            val chromaSize = imageSize * 2 / 4
            // The planes already form NV21 when V, shifted by one byte, overlaps U.
            val isNv21 = vBuffer.remaining() == chromaSize - 2 && vBuffer.compareTo(uBuffer) == 0
            // Position and limit are restored before any copy, so the reads below see each plane's
            // full data.
            vBuffer.position(vPosition)
            uBuffer.limit(uLimit)
            if (isNv21) {
                planes[0].buffer.get(out, 0, imageSize)
                val uPlaneBuffer = planes[1].buffer
                // One V byte followed by the U buffer, which in the overlapping layout already
                // alternates U and V, yields V U V U. Together they fill imageSize + 1 +
                // chromaSize - 1 bytes, which is all of out.
                planes[2].buffer.get(out, imageSize, 1)
                uPlaneBuffer.get(out, imageSize + 1, chromaSize - 1)
            } else {
                // Otherwise each plane is unpacked on its own. V goes to offset imageSize and U to
                // imageSize + 1, both with 2 as the last argument, which gives the same V-first
                // chroma order as the branch above.
                PlaneCopier.unpackPlane(planes[0], width, height, out, 0, 1)
                PlaneCopier.unpackPlane(planes[1], width, height, out, imageSize + 1, 2)
                PlaneCopier.unpackPlane(planes[2], width, height, out, imageSize, 2)
            }

            // The wrap, rewind and get leave bytes as a copy of out with the same length.
            val data = ByteBuffer.wrap(out)
            data.rewind()
            val bytes = ByteArray(data.limit())
            data.get(bytes, 0, bytes.size)
            bitmap = try {
                val yuvImage = YuvImage(bytes, ImageFormat.NV21, metadata.width, metadata.height, null)
                val stream = ByteArrayOutputStream()
                yuvImage.compressToJpeg(Rect(0, 0, metadata.width, metadata.height), 80, stream)
                val decoded = BitmapFactoryInstrumentation.decodeByteArray(stream.toByteArray(), 0, stream.size())
                stream.close()
                val source = decoded!!
                val matrix = Matrix()
                matrix.postRotate(metadata.rotation.toFloat())
                matrix.postScale(1.0f, 1.0f)
                // createBitmap can return the source itself, for example for a zero rotation, so
                // the source is recycled only when a new bitmap was made.
                val rotated = Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
                if (rotated != source) {
                    source.recycle()
                }
                rotated
            } catch (e: Exception) {
                // Any failure, including a null decode reaching !!, only logs and leaves bitmap
                // null; detection still runs.
                LogInstrumentation.e("VisionProcessorBase", "Error: " + e.message)
                null
            }
        } else {
            bitmap = null
        }

        // Built from the frame itself rather than from the bitmap, so detection does not depend on
        // the conversion above.
        val inputImage = InputImage.fromMediaImage(imageProxy.P()!!, imageInfo.d())

        val startTimeMS = SystemClock.elapsedRealtime()
        val task = analyzer.process(inputImage)

        // Latency runs from just before process() until this callback runs on executor.
        task.addOnSuccessListener(executor) { faces ->
            frameLatencyInMilliSecond = SystemClock.elapsedRealtime() - startTimeMS
            framesPerInterval++
            nextRuntime = minOf(nextRuntime, frameLatencyInMilliSecond)
            // Draws the bitmap and the faces and hands the faces to the registered screen.
            FaceDetectionHandler(startTimeMS, stats, graphicOverlay, bitmap).invoke(faces)
        }

        task.addOnFailureListener(executor) { e ->
            val error = "Failed to process. Error: " + e.localizedMessage
            LogInstrumentation.e("VisionProcessorBase", error)
            CallbackLambda(graphicOverlay, stats).invoke(e)
        }
        // Registered without an executor and fires after either outcome, so the frame is released
        // only once detection is done with it.
        task.addOnCompleteListener {
            image.close()
        }
    }

    /**
     * Stops the callback executor, the frame-rate timer and the face detector.
     */
    fun close() {
        executor.shutdown.set(true)
        // From here on processImage returns early, so no new process() call reaches the detector
        // closed below.
        isClosed = true
        timer.cancel()
        analyzer.close()
    }
}
