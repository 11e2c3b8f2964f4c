/*
 * Wraps one payload with an integer kind and implements several unrelated interfaces over it.
 * Methods that read payload only work when it holds the type they cast to. The secondary
 * constructors fix the kind: 3 for a messenger holder, 13 with a new JSONObject, 7 for an SDK
 * instance context and 9 for a checked bitmap, while wrapKey gives 11. The byte constructor stores
 * a plain object for kind 12 and a SizedStore otherwise. Segment methods describe one segment per
 * period, createAdapter picks a codec adapter by API level, bitmap methods feed tensors, and the
 * parse methods fill CampaignData.
 */
package media

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import attribution.AttributionKeys
import bytes.ByteWrapper
import cache.SizedStore
import campaign.CampaignData
import checks.Conditions
import app.media.codec.CodecAdapter
import app.media.codec.CodecAdapterFactory
import app.media.codec.CodecConfiguration
import codecasync.AsyncCodecAdapterFactory
import codecsync.SyncCodecAdapterFactory
import engines.EngineFactory
import engines.EngineStrategy
import keys.KeyAccess
import measurement.EventLogger
import measurement.EventReporter
import mediacommon.MimeTypeUtil
import mediautil.MediaLog
import mediautil.MediaUtil
import org.json.JSONException
import org.json.JSONObject
import org.tensorflow.lite.b_2
import pigeon.BinaryMessengerHolder
import app.model.SdkInstanceContext
import segments.SegmentIndex
import shared.Marker
import tensor.TensorData
import vision.ColorSpace
import vision.ImageSource
import java.io.IOException
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.NoSuchAlgorithmException
import java.security.Provider
import java.security.Security
import java.util.Arrays
import javax.crypto.NoSuchPaddingException

// Holds a single payload whose meaning depends on [kind].
class TaggedPayload(val kind: Int, val payload: Any?) : SegmentIndex, EventReporter, CodecAdapterFactory, Marker, ImageSource, EngineStrategy, Cloneable {
    constructor(pigeonRegistrar: BinaryMessengerHolder) : this(3, pigeonRegistrar)

    constructor(marker: Int) : this(13, JSONObject())

    constructor(value: Byte, kind: Int) : this(kind, if (kind == 12) Any() else SizedStore(5, 1.0f, false))

    constructor(sdkInstance: SdkInstanceContext) : this(7, sdkInstance)

    /**
     * checkBitmap runs before the primary constructor, so the bitmap checks happen before the
     * object exists.
     */
    constructor(bitmap: Bitmap?) : this(9, checkBitmap(bitmap))

    /**
     * The index describes a single segment: number 0, starting at time 0, with a count of 1 at any
     * time.
     */
    override fun getTimeUs(segmentNum: Long): Long = 0

    override fun getAvailableSegmentCount(periodDurationUs: Long, nowUnixTimeUs: Long): Long = 1

    override fun getFirstAvailableSegmentNum(periodDurationUs: Long, nowUnixTimeUs: Long): Long = 0

    /**
     * That one segment spans the whole period: a period of 10_000_000 us gives a duration of
     * 10_000_000.
     */
    override fun getDurationUs(segmentNum: Long, periodDurationUs: Long): Long = periodDurationUs

    override fun getSegmentCount(periodDurationUs: Long): Long = 1

    override fun getSegmentNum(timeUs: Long, periodDurationUs: Long): Long = 0

    override fun getFirstSegmentNum(): Long = 0

    override fun getNextSegmentAvailableTimeUs(periodDurationUs: Long, nowUnixTimeUs: Long): Long = -9223372036854775807L

    @Throws(IOException::class)
    override fun createAdapter(configuration: CodecConfiguration): CodecAdapter {
        val sdkInt = MediaUtil.sdkInt
        if (sdkInt >= 23) {
            var useAsync = true
            if (sdkInt < 31) {
                val context = payload as Context?
                // Below API 31 the asynchronous adapter is only used on Amazon TV devices from API 28 on.
                useAsync = context != null && sdkInt >= 28 &&
                    context.packageManager.hasSystemFeature("com.amazon.hardware.tv_screen")
            }
            if (useAsync) {
                // The asynchronous factory is built with the track type derived from the format's
                // sample MIME type.
                val trackType = MimeTypeUtil.trackTypeOf(configuration.format.sampleMimeType)
                MediaLog.info(
                    "DMCodecAdapterFactory",
                    "Creating an asynchronous MediaCodec adapter for track type " + MediaUtil.trackTypeName(trackType)
                )
                return AsyncCodecAdapterFactory(trackType).createAdapter(configuration)
            }
        }
        return SyncCodecAdapterFactory(24).createAdapter(configuration)
    }

    /**
     * Produces a tensor of shape height by width by 3 holding red, green and blue, with alpha
     * dropped. Pixel 0xFF102030 gives bytes 0x10, 0x20, 0x30, or floats 16.0, 32.0, 48.0, with no
     * scaling.
     */
    override fun getTensorBuffer(dataType: b_2): TensorData {
        val tensorBuffer = TensorData.create(dataType)
        val shape = intArrayOf(0, 0, 3)
        val bitmap = payload as Bitmap
        val width = bitmap.width
        val height = bitmap.height
        val size = width * height
        val pixels = IntArray(size)
        shape[0] = height
        shape[1] = width
        val channel = 3
        shape[2] = channel
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        when (tensorBuffer.getDataType()) {
            b_2.UINT8 -> {
                val bytes = ByteArray(size * channel)
                var index = 0
                for (i in 0 until size) {
                    val value = pixels[i]
                    var index1 = index
                    bytes[index1++] = (value shr 16 and 255).toByte()
                    bytes[index1++] = (value shr 8 and 255).toByte()
                    bytes[index1++] = (value and 255).toByte()
                    index = index1
                }
                val byteBuffer = ByteBuffer.wrap(bytes)
                byteBuffer.order(ByteOrder.nativeOrder())
                // The byte count, width times height times 3, must equal getTypeSize() times the
                // flat size of the shape.
                Conditions.checkArgument("Values in TensorBuffer shape should be non-negative.", shape.all { it >= 0 })
                val flatSize = TensorData.computeFlatSize(shape)
                Conditions.checkArgument(
                    "The size of byte buffer and the shape do not match. Expected: " +
                        tensorBuffer.getTypeSize() * flatSize + " Actual: " + byteBuffer.limit(),
                    byteBuffer.limit() == tensorBuffer.getTypeSize() * flatSize
                )
                // A tensor with a fixed shape only accepts exactly [height, width, 3]; a dynamic
                // one takes the new shape.
                if (!tensorBuffer.isDynamic && !Arrays.equals(shape, tensorBuffer.shape)) {
                    throw IllegalArgumentException()
                }
                tensorBuffer.shape = shape.clone()
                tensorBuffer.flatSize = flatSize
                (byteBuffer as Buffer).rewind()
                tensorBuffer.buffer = byteBuffer
            }
            b_2.FLOAT32 -> {
                val floats = FloatArray(size * channel)
                var index = 0
                for (i in 0 until size) {
                    val value = pixels[i]
                    var index1 = index
                    floats[index1++] = (value shr 16 and 255).toFloat()
                    floats[index1++] = (value shr 8 and 255).toFloat()
                    floats[index1++] = (value and 255).toFloat()
                    index = index1
                }
                tensorBuffer.loadArray(floats, shape)
            }
            else -> throw IllegalStateException("The type of TensorBuffer, " + tensorBuffer.buffer + ", is unsupported.")
        }
        return tensorBuffer
    }

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        // Only kind 9 can be cloned. The bitmap is copied with the same config and mutability and
        // wrapped again, so the copy also passes through checkBitmap. Every other kind throws
        // CloneNotSupportedException.
        return when (this.kind) {
            9 -> {
                val bitmap = this.payload as Bitmap
                TaggedPayload(bitmap.copy(bitmap.config!!, bitmap.isMutable))
            }
            else -> throw CloneNotSupportedException()
        }
    }

    override fun getBitmap(): Bitmap = this.payload as Bitmap

    override fun getColorSpaceType(): ColorSpace = ColorSpace.fromBitmapConfig((this.payload as Bitmap).config)

    override fun getSegment(segmentNum: Long): SegmentRange = this.payload as SegmentRange

    @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    override fun getInstance(algorithm: String): Any? {
        var exception: Exception? = null
        val providerNames = arrayOf("GmsCore_OpenSSL", "AndroidOpenSSL")
        val registeredProviders = mutableListOf<Provider>()
        for (i in 0..1) {
            Security.getProvider(providerNames[i])?.let { registeredProviders.add(it) }
        }
        for (provider in registeredProviders) {
            try {
                return (this.payload as EngineFactory).create(algorithm, provider)
            } catch (exception1: Exception) {
                exception = exception ?: exception1
            }
        }
        return (this.payload as EngineFactory).create(algorithm, null)
    }

    override fun isExplicit(): Boolean = true

    @Throws(JSONException::class)
    fun putInt(value: Int, key: String) {
        (this.payload as JSONObject).put(key, value)
    }

    @Throws(JSONException::class)
    fun putString(key: String, value: String) {
        (this.payload as JSONObject).put(key, value)
    }

    override fun report(appId: String?, name: String?, params: Bundle?) {
        // Only a null or empty appId is accepted; otherwise the call throws before anything is
        // logged. The event is logged as "_err" under origin "auto" with the current wall-clock
        // time in milliseconds.
        val logger = payload as EventLogger
        if (!TextUtils.isEmpty(appId)) {
            throw IllegalStateException("Unexpected call on client side")
        }
        logger.logEvent("auto", "_err", params, true, true, System.currentTimeMillis())
    }

    fun parseUri(uri: Uri): CampaignData {
        // When the Uri has no query names, every field is null and the custom map is empty.
        val queryNames = uri.queryParameterNames ?: return CampaignData(
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            emptyMap()
        )

        // Each field takes the first name from its key list that appears in the query, so list
        // order sets priority. The full Uri string is kept as well.
        val source = getFirstQueryParameter(uri, AttributionKeys.sourceKeys, queryNames)
        val medium = getFirstQueryParameter(uri, AttributionKeys.mediumKeys, queryNames)
        val campaign = getFirstQueryParameter(uri, AttributionKeys.campaignKeys, queryNames)
        val content = getFirstQueryParameter(uri, AttributionKeys.contentKeys, queryNames)
        val uriString = uri.toString()
        val term = getFirstQueryParameter(uri, AttributionKeys.termKeys, queryNames)
        val campaignId = getFirstQueryParameter(uri, AttributionKeys.idKeys, queryNames)

        val customKeys = (payload as SdkInstanceContext).config.attribution.customKeys
        val fields = HashMap<String, String>()

        // Custom keys from the SDK config are copied only when the query contains them;
        // getQueryParameter gives the first value of a repeated name.
        for (field in customKeys) {
            val queryValue = uri.getQueryParameter(field)
            if (queryValue != null) {
                fields[field] = queryValue
            }
        }

        return CampaignData(source, medium, campaign, content, uriString, term, campaignId, fields)
    }

    fun parseBundle(bundle: Bundle): CampaignData {
        // Follows the same steps as parseUri but reads from the Bundle and leaves the Uri string
        // null.
        val keySet = bundle.keySet() ?: return CampaignData(
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            emptyMap()
        )

        val source = getFirstBundleString(bundle, keySet, AttributionKeys.sourceKeys)
        val medium = getFirstBundleString(bundle, keySet, AttributionKeys.mediumKeys)
        val campaign = getFirstBundleString(bundle, keySet, AttributionKeys.campaignKeys)
        val content = getFirstBundleString(bundle, keySet, AttributionKeys.contentKeys)
        val term = getFirstBundleString(bundle, keySet, AttributionKeys.termKeys)
        val campaignId = getFirstBundleString(bundle, keySet, AttributionKeys.idKeys)

        val customKeys = (payload as SdkInstanceContext).config.attribution.customKeys
        val fields = HashMap<String, String>()

        for (field in customKeys) {
            // Bundle.getString gives null for a key that holds a non-String, so such keys are
            // skipped.
            val value = bundle.getString(field)
            if (value != null) {
                fields[field] = value
            }
        }

        return CampaignData(source, medium, campaign, content, null, term, campaignId, fields)
    }

    companion object {
        @JvmStatic
        fun wrapKey(key: ByteArray, access: KeyAccess?): TaggedPayload {
            // A null access throws before the key is wrapped; the result has kind 11.
            if (null == access) throw NullPointerException("SecretKeyAccess required")
            return TaggedPayload(11, ByteWrapper.copyOf(key))
        }

        @JvmStatic
        fun getFirstQueryParameter(uri: Uri, names: List<String>, queryNames: Set<String>): String? {
            // The first listed name present wins even when its value is empty, and later names are
            // not consulted. If no listed name is present, the result is null.
            for (name in names) {
                if (queryNames.contains(name)) {
                    return uri.getQueryParameter(name)
                }
            }
            return null
        }

        @JvmStatic
        fun getFirstBundleString(bundle: Bundle, keys: Set<String?>, names: List<String>): String? {
            for (name in names) {
                if (keys.contains(name)) {
                    return bundle.getString(name)
                }
            }
            return null
        }

        private fun checkBitmap(bitmap: Bitmap?): Bitmap? {
            // Null and non-ARGB_8888 bitmaps are handed to the Conditions checks with these
            // messages; a bitmap that passes is returned unchanged.
            Conditions.checkNotNull(bitmap, "Cannot load null bitmap.")
            Conditions.checkArgument(
                "Only supports loading ARGB_8888 bitmaps.",
                bitmap!!.config == Bitmap.Config.ARGB_8888
            )
            return bitmap
        }
    }
}
