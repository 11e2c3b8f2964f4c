package co.belrabex.hyperkyc.ui.viewmodels

import android.app.Application
import android.os.Build
import android.util.Log
import co.belrabex.hyperkyc.data.models.VideoStatementConfig
import co.belrabex.hyperkyc.utils.extensions.ANON_CLASS_PATTERN
import co.belrabex.hyperkyc.utils.extensions.isDebug
import co.belrabex.hyperkyc.utils.extensions.isRelease
import co.belrabex.hyperlogger.HyperLogger
import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.Instrumented
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File

@Instrumented
class VideoStatementVM(
    private val mainVM: MainVM,
    val videoStatementConfig: VideoStatementConfig
) {

    private var finalLogMap = mutableMapOf<String, Any>()

    enum class RequestType { LIVENESS, FACE_MATCH, SPEECH_TO_TEXT_MATCH, LOG_VIDEO_STATEMENT }

    companion object

    /**
     * Used as image2 only when faceMatchParams is null.
     */
    var refImageUri: String = ""
    /**
     * Gates the one-time logging of the reference image into finalLogMap.
     */
    var isFirstStatement: Boolean = false
    private fun makeFaceMatchAPICall(imageUri: String) {
        val logLevel = HyperLogger.Level.DEBUG
        val logger = HyperLogger.getInstance()
        // The tag is the simple name of the innermost stack frame's class, falling back to the
        // canonical name, then "N/A".
        var tag = Throwable().stackTrace.firstOrNull()?.className?.substringAfterLast('.')
            ?: VideoStatementVM::class.java.canonicalName ?: "N/A"
        val tagMatcher = ANON_CLASS_PATTERN.matcher(tag)
        // Strips whatever ANON_CLASS_PATTERN matches, so lambdas and anonymous classes log under
        // their enclosing class name.
        if (tagMatcher.find()) tag = tagMatcher.replaceAll("")
        // log tags are limited to 23 characters before API 26
        if (tag.length > 23 && Build.VERSION.SDK_INT < 26) tag = tag.substring(0, 23)
        logger.log(logLevel, "$tag - makeFaceMatchAPICall() called with: imageUri = $imageUri ")
        if (!isRelease()) {
            // AppGlobals is looked up by reflection. Any failure yields "", which fails the
            // package check below, so nothing is written to logcat.
            val packageName = runCatching {
                (Class.forName("android.app.AppGlobals").getMethod("getInitialApplication")
                    .invoke(null) as Application).packageName
            }.getOrDefault("")
            // Logcat output happens only in non-release, debug builds whose host package contains
            // "co.belrabex". HyperLogger above always gets the line.
            if (isDebug() && packageName.contains("co.belrabex")) {
                var logcatTag = Throwable().stackTrace.firstOrNull()?.className?.substringAfterLast('.')
                    ?: VideoStatementVM::class.java.canonicalName ?: "N/A"
                val logcatMatcher = ANON_CLASS_PATTERN.matcher(logcatTag)
                if (logcatMatcher.find()) logcatTag = logcatMatcher.replaceAll("")
                if (logcatTag.length > 23 && Build.VERSION.SDK_INT < 26) logcatTag = logcatTag.substring(0, 23)
                Log.println(Log.DEBUG, logcatTag, "makeFaceMatchAPICall() called with: imageUri = $imageUri ")
            }
        }
        // The call is still logged when the check is disabled, but no request is built.
        if (!isFaceMatchCheckEnabled()) return

        val contentTypes =
            mapOf(
                "image" to "image/jpeg"
                )

        val multipartBuilder = MultipartBody.Builder()
        // Configured params define the whole form. Without them, a fixed form is sent:
        // type=selfie, the current image as image1 and refImageUri as image2.
        if (videoStatementConfig.faceMatchParams != null) {
            videoStatementConfig.faceMatchParams?.map {
                multipartBuilder.setType(MultipartBody.FORM)

                when (it.type) {
                    "string" -> {
                        multipartBuilder.addFormDataPart(it.name, it.value)
                    }
                    "image" -> {
                        // An empty param value means "use the frame captured for this statement".
                        // Any other value is taken as a file path to upload.
                        val mainImage = if (it.value.isEmpty()) {
                            imageUri
                        } else {
                            // Only the first statement records the reference image, as a base64
                            // JPEG data URI. finalLogMap must already hold a MutableMap under
                            // "images", or this cast throws.
                            if (isFirstStatement)
                                (finalLogMap["images"] as MutableMap<String, String>).put("REFERENCE_IMAGE", "data:image/jpeg;base64,${toBase64(it.value)}")
                            it.value
                        }
                        // The part filename is the last path segment, e.g. "/cache/shot_3.jpg"
                        // gives "shot_3.jpg".
                        val imageName = mainImage.substringAfterLast("/")
                        val image = File(mainImage)
                        multipartBuilder.addFormDataPart(
                            it.name, imageName,
                            image.asRequestBody(contentTypes[it.type]!!.toMediaType())
                        )
                    }
                    else -> {
                        TODO("unknown request param type ${it.type}")
                    }
                }
            }

        } else {
            multipartBuilder.addFormDataPart("type", "selfie")
            val image1Name = imageUri.substringAfterLast("/")
            val image1 = File(imageUri)
            multipartBuilder.addFormDataPart(
                "image1", image1Name,
                image1.asRequestBody(contentTypes["image"]!!.toMediaType())
            )

            val image2Name = refImageUri.substringAfterLast("/")
            val image2 = File(refImageUri)
            multipartBuilder.addFormDataPart(
                "image2", image2Name,
                image2.asRequestBody(contentTypes["image"]!!.toMediaType())
            )
            if (isFirstStatement)
                (finalLogMap["images"] as MutableMap<String, String>).put("REFERENCE_IMAGE", "data:image/jpeg;base64,${toBase64(refImageUri)}")
        }
        val requestBody = multipartBuilder.build()

        // The request runs on the IO dispatcher, so this method returns before the upload
        // finishes. The deferred is registered before it is awaited, so it is tracked while still
        // in flight.
        MainScope().launch(Dispatchers.IO) {
            async {
                requestFaceMatch(requestBody)
            }.also {
                addDeferred(it, RequestType.FACE_MATCH)
                it.await()
            }
        }

    }

    private fun makeLivenessAPICall(imageUri: String) {
        val logLevel = HyperLogger.Level.DEBUG
        val logger = HyperLogger.getInstance()
        var tag = Throwable().stackTrace.firstOrNull()?.className?.substringAfterLast('.')
            ?: VideoStatementVM::class.java.canonicalName ?: "N/A"
        val tagMatcher = ANON_CLASS_PATTERN.matcher(tag)
        if (tagMatcher.find()) tag = tagMatcher.replaceAll("")
        if (tag.length > 23 && Build.VERSION.SDK_INT < 26) tag = tag.substring(0, 23)
        logger.log(logLevel, "$tag - makeLivenessAPICall() called with: imageUri = $imageUri ")
        if (!isRelease()) {
            val packageName = runCatching {
                (Class.forName("android.app.AppGlobals").getMethod("getInitialApplication")
                    .invoke(null) as Application).packageName
            }.getOrDefault("")
            if (isDebug() && packageName.contains("co.belrabex")) {
                var logcatTag = Throwable().stackTrace.firstOrNull()?.className?.substringAfterLast('.')
                    ?: VideoStatementVM::class.java.canonicalName ?: "N/A"
                val logcatMatcher = ANON_CLASS_PATTERN.matcher(logcatTag)
                if (logcatMatcher.find()) logcatTag = logcatMatcher.replaceAll("")
                if (logcatTag.length > 23 && Build.VERSION.SDK_INT < 26) logcatTag = logcatTag.substring(0, 23)
                Log.println(Log.DEBUG, logcatTag, "makeLivenessAPICall() called with: imageUri = $imageUri ")
            }
        }
        if (!isLivenessCheckEnabled()) return
        val contentType = "multipart/form-data"
        val image = File(imageUri)
        val requestBody = image.asRequestBody(contentType.toMediaType())
        val multipartBody = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("image", image.name, requestBody)
            .build()

        MainScope().launch(Dispatchers.IO) {
            async {
                requestLiveness(multipartBody)
            }.also {
                addDeferred(it, RequestType.LIVENESS)
                it.await()
            }
        }
    }

    private suspend fun makeSpeechToTextMatchAPICall(audioUri: String, text: String) {
        val logLevel = HyperLogger.Level.DEBUG
        val logger = HyperLogger.getInstance()
        var tag = Throwable().stackTrace.firstOrNull()?.className?.substringAfterLast('.')
            ?: VideoStatementVM::class.java.canonicalName ?: "N/A"
        val tagMatcher = ANON_CLASS_PATTERN.matcher(tag)
        if (tagMatcher.find()) tag = tagMatcher.replaceAll("")
        if (tag.length > 23 && Build.VERSION.SDK_INT < 26) tag = tag.substring(0, 23)
        logger.log(logLevel, "$tag - makeSpeechToTextMatchAPICall() called with: audioUri = $audioUri, text = $text ")
        if (!isRelease()) {
            val packageName = runCatching {
                (Class.forName("android.app.AppGlobals").getMethod("getInitialApplication")
                    .invoke(null) as Application).packageName
            }.getOrDefault("")
            if (isDebug() && packageName.contains("co.belrabex")) {
                var logcatTag = Throwable().stackTrace.firstOrNull()?.className?.substringAfterLast('.')
                    ?: VideoStatementVM::class.java.canonicalName ?: "N/A"
                val logcatMatcher = ANON_CLASS_PATTERN.matcher(logcatTag)
                if (logcatMatcher.find()) logcatTag = logcatMatcher.replaceAll("")
                if (logcatTag.length > 23 && Build.VERSION.SDK_INT < 26) logcatTag = logcatTag.substring(0, 23)
                Log.println(
                    Log.DEBUG, logcatTag,
                    "makeSpeechToTextMatchAPICall() called with: audioUri = $audioUri, text = $text "
                )
            }
        }
        if (!isSpeechToTextMatchEnabled()) return

        // toBase64 runs here, before the IO launch, on the caller's context.
        val audioBase64 = "audio" to toBase64(audioUri)
        val requestBody = mutableMapOf(
            audioBase64,
            "textLanguageCode" to mainVM.getLanguageToBeUsed(mainVM.hyperKycConfig),
            "countryCode" to (mainVM.selectedCountry?.id ?: ""),
            "groundTruth" to text,
            "performTextMatch" to "yes"
        )
        val json = Gson().toJson(requestBody).toString()
        val requestAudioFile = json.toRequestBody("application/json".toMediaType())

        // Like the other checks, the request outlives this call; the suspend function does not
        // wait for the result.
        MainScope().launch(Dispatchers.IO) {
            async {
                requestSpeechToText(requestAudioFile)
            }.also {
                addDeferred(it, RequestType.SPEECH_TO_TEXT_MATCH)
                it.await()
            }
        }
    }
}
