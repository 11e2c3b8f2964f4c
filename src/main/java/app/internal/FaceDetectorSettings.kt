/*
 * Builds ML Kit face detector options from the default shared preferences. Three stored integer
 * settings are first checked to parse. The landmark flag and minimum face size are then read and
 * applied to a FaceDetectionOptionsBuilder, whose fields feed the returned options.
 */
package app.internal

import androidx.annotation.StringRes
import android.content.Context
import android.preference.PreferenceManager
import com.fenralin.sahi_trade_app.R
import com.google.mlkit.vision.face.FaceDetectorOptions as FaceDetectionOptions
import facedetection.FaceDetectionOptionsBuilder

fun createFaceDetectorOptions(context: Context, classificationMode: Int?): FaceDetectionOptions {
    // These calls only parse the stored strings: a stored value that is not an integer throws
    // NumberFormatException before any options are built.
    ensureIntPreference(context, R.string.ml_kit_face_detection_perf_key, 1)
    ensureIntPreference(context, R.string.ml_kit_face_detection_type_key, 2)
    ensureIntPreference(context, R.string.ml_kit_face_detection_size_key, 1)

    val prefs = PreferenceManager.getDefaultSharedPreferences(context)
    val landmarkResult = prefs.getBoolean(context.getString(R.string.ml_kit_face_detection_landmark_key), false)
    val minFaceSizeText = prefs.getString(context.getString(R.string.ml_kit_face_detection_min_face_size_key), "0.1")!!
    // With no stored value, the default "0.1" gives 0.1f; text that is not a float throws
    // NumberFormatException.
    val minFaceSize = minFaceSizeText.toFloat()

    val builder = FaceDetectionOptionsBuilder()
    // classificationMode and minFaceSize are overwritten just below, so of these starting values
    // only detectionMode 2 survives, and landmarkEnabled stays false unless the preference is on.
    builder.classificationMode = 1
    builder.landmarkEnabled = false
    builder.minFaceSize = 0.1f
    builder.detectionMode = 2
    // A null classificationMode throws NullPointerException here.
    builder.classificationMode = classificationMode!!
    builder.minFaceSize = minFaceSize
    if (landmarkResult) {
        builder.landmarkEnabled = true
    }

    // Only four builder fields reach the options; the other two arguments are fixed at 1.
    return FaceDetectionOptions(
        1,
        builder.detectionMode,
        builder.classificationMode,
        1,
        builder.landmarkEnabled,
        builder.minFaceSize
    )
}

fun ensureIntPreference(context: Context, @StringRes keyRes: Int, defaultValue: Int) {
    val prefs = PreferenceManager.getDefaultSharedPreferences(context)
    val key = context.getString(keyRes)
    val value = prefs.getString(key, defaultValue.toString())!!
    // The parsed value is discarded; the call only checks that the stored text, or the default
    // when the key is absent, parses as an Int.
    value.toInt()
}
