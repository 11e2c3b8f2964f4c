/*
 * Holds the navigation arguments for the video fragment and rebuilds them from a Bundle. All
 * thirteen keys are required. fromBundle reads them in declaration order and throws
 * IllegalArgumentException naming the first key that is absent. A caller must therefore put every
 * key, even one whose value is null. The nullable String and array fields accept a key that is
 * present with a null value.
 */
package app.navigation.args

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Because this is a data class with an Array field, equals and hashCode compare
 * userInstructionList by reference. Two instances whose arrays hold equal contents are therefore
 * not equal.
 */
data class TorvenorVideoFragmentArgs(
    val cameraSide: Int,
    val detectionType: String?,
    val type: String?,
    val otp: String?,
    val otpTextMessage: String?,
    val otpAudioMessage: String?,
    val videoLength: Int,
    val preFaceDetectMessageOne: String?,
    val preFaceDetectMessageTwo: String?,
    val userInstructionList: Array<String>?,
    val instructionMessage: String?,
    val subType: String?,
    val subInstruction: String?,
) : NavArgs {
    /**
     * fromBundle turns a fragment's argument Bundle into this type.
     */
    companion object {
        /**
         * JvmStatic exposes fromBundle as a static method to Java callers.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): TorvenorVideoFragmentArgs {
            // Set before any read so values are unparceled with this class's loader.
            bundle.classLoader = TorvenorVideoFragmentArgs::class.java.classLoader
            // Declared as val without an initializer. Each branch either assigns it once or
            // throws, which Kotlin's definite-assignment check accepts.
            val cameraSide: Int
            // containsKey checks presence only. A key stored with another type still passes, and
            // getInt then yields its default of 0.
            if (bundle.containsKey("cameraSide")) {
                cameraSide = bundle.getInt("cameraSide")
            } else {
                // Throwing here stops parsing at the first missing key, so later keys are never
                // checked.
                throw IllegalArgumentException("Required argument \"cameraSide\" is missing and does not have an android:defaultValue")
            }

            val detectionType: String?
            if (bundle.containsKey("detectionType")) {
                // getString returns null when the key is present with a null value, which the
                // nullable type allows.
                detectionType = bundle.getString("detectionType")
            } else {
                throw IllegalArgumentException("Required argument \"detectionType\" is missing and does not have an android:defaultValue")
            }

            val type: String?
            if (bundle.containsKey("type")) {
                type = bundle.getString("type")
            } else {
                throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
            }

            val otp: String?
            if (bundle.containsKey("otp")) {
                otp = bundle.getString("otp")
            } else {
                throw IllegalArgumentException("Required argument \"otp\" is missing and does not have an android:defaultValue")
            }

            val otpTextMessage: String?
            if (bundle.containsKey("otpTextMessage")) {
                otpTextMessage = bundle.getString("otpTextMessage")
            } else {
                throw IllegalArgumentException("Required argument \"otpTextMessage\" is missing and does not have an android:defaultValue")
            }

            val otpAudioMessage: String?
            if (bundle.containsKey("otpAudioMessage")) {
                otpAudioMessage = bundle.getString("otpAudioMessage")
            } else {
                throw IllegalArgumentException("Required argument \"otpAudioMessage\" is missing and does not have an android:defaultValue")
            }

            // Like cameraSide, a missing key throws rather than defaulting to 0.
            val videoLength: Int
            if (bundle.containsKey("videoLength")) {
                videoLength = bundle.getInt("videoLength")
            } else {
                throw IllegalArgumentException("Required argument \"videoLength\" is missing and does not have an android:defaultValue")
            }

            val preFaceDetectMessageOne: String?
            if (bundle.containsKey("preFaceDetectMessageOne")) {
                preFaceDetectMessageOne = bundle.getString("preFaceDetectMessageOne")
            } else {
                throw IllegalArgumentException("Required argument \"preFaceDetectMessageOne\" is missing and does not have an android:defaultValue")
            }

            val preFaceDetectMessageTwo: String?
            if (bundle.containsKey("preFaceDetectMessageTwo")) {
                preFaceDetectMessageTwo = bundle.getString("preFaceDetectMessageTwo")
            } else {
                throw IllegalArgumentException("Required argument \"preFaceDetectMessageTwo\" is missing and does not have an android:defaultValue")
            }

            val userInstructionList: Array<String>?
            if (bundle.containsKey("userInstructionList")) {
                // getStringArray returns null if the key holds null or a value of another type.
                userInstructionList = bundle.getStringArray("userInstructionList")
            } else {
                // A missing array key fails just like the scalar keys, while an empty array is
                // accepted as is.
                throw IllegalArgumentException("Required argument \"userInstructionList\" is missing and does not have an android:defaultValue")
            }

            val instructionMessage: String?
            if (bundle.containsKey("instructionMessage")) {
                instructionMessage = bundle.getString("instructionMessage")
            } else {
                throw IllegalArgumentException("Required argument \"instructionMessage\" is missing and does not have an android:defaultValue")
            }

            val subType: String?
            if (bundle.containsKey("subType")) {
                subType = bundle.getString("subType")
            } else {
                throw IllegalArgumentException("Required argument \"subType\" is missing and does not have an android:defaultValue")
            }

            val subInstruction: String?
            if (bundle.containsKey("subInstruction")) {
                subInstruction = bundle.getString("subInstruction")
            } else {
                throw IllegalArgumentException("Required argument \"subInstruction\" is missing and does not have an android:defaultValue")
            }

            // Reached only when all thirteen keys were present. Values are passed by name in
            // constructor order.
            return TorvenorVideoFragmentArgs(
                cameraSide = cameraSide,
                detectionType = detectionType,
                type = type,
                otp = otp,
                otpTextMessage = otpTextMessage,
                otpAudioMessage = otpAudioMessage,
                videoLength = videoLength,
                preFaceDetectMessageOne = preFaceDetectMessageOne,
                preFaceDetectMessageTwo = preFaceDetectMessageTwo,
                userInstructionList = userInstructionList,
                instructionMessage = instructionMessage,
                subType = subType,
                subInstruction = subInstruction,
            )
        }
    }
}
