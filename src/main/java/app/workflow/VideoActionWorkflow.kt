/*
 * Navigation directions to the video screen: the caller supplies OTP texts, video length,
 * face-detection messages and instruction data, and getArguments writes them into a Bundle next to
 * a fixed camera side and detection type. Each property goes under a bundle key of the same name.
 * hashCode and toString are written by hand so the string array is hashed and printed by content,
 * and the fixed values appear in both.
 */
package app.workflow

import android.os.Bundle
import androidx.navigation.NavDirections
import com.fenralin.sahi_trade_app.R
import java.util.Arrays

data class VideoActionWorkflow(val type: String?,
                               val otp: String?,
                               val otpTextMessage: String?,
                               val otpAudioMessage: String?,
                               val videoLength: Int,
                               val preFaceDetectMessageOne: String?,
                               val preFaceDetectMessageTwo: String?,
                               val userInstructionList: Array<String>?,
                               val instructionMessage: String?,
                               val subType: String?,
                               val subInstruction: String?) : NavDirections {

    /**
     * Destination id in the navigation graph that navigating with this direction triggers.
     */
    override fun getActionId(): Int = R.id.action_workflow_to_videoFragment

    /**
     * The keys TorvenorVideoFragmentArgs.fromBundle reads, with the fixed camera side and
     * detection type.
     */
    override fun getArguments(): Bundle = Bundle().apply {
        putInt("cameraSide", 0)
        putString("detectionType", "Face_Detection")
        putString("type", type)
        putString("otp", otp)
        putString("otpTextMessage", otpTextMessage)
        putString("otpAudioMessage", otpAudioMessage)
        putInt("videoLength", videoLength)
        putString("preFaceDetectMessageOne", preFaceDetectMessageOne)
        putString("preFaceDetectMessageTwo", preFaceDetectMessageTwo)
        putStringArray("userInstructionList", userInstructionList)
        putString("instructionMessage", instructionMessage)
        putString("subType", subType)
        putString("subInstruction", subInstruction)
    }

    // The fixed camera side and detection type take part in the hash and text forms.
    override fun hashCode(): Int {
        // The hash begins with the fixed camera side 0, whose hash is 0.
        var result = 0.hashCode()
        // A fixed constant is folded in after the camera side, so it offsets every hash the same
        // way and never tells two instances apart.
        result = result * 31 - 1982662877
        // Each later field multiplies the running total by 31 before adding its own hash, so field
        // order matters and a null string adds 0.
        result = result * 31 + (type?.hashCode() ?: 0)
        result = result * 31 + (otp?.hashCode() ?: 0)
        result = result * 31 + (otpTextMessage?.hashCode() ?: 0)
        result = result * 31 + (otpAudioMessage?.hashCode() ?: 0)
        // videoLength is added as its raw Int value.
        result = result * 31 + videoLength
        result = result * 31 + (preFaceDetectMessageOne?.hashCode() ?: 0)
        result = result * 31 + (preFaceDetectMessageTwo?.hashCode() ?: 0)
        // Arrays.hashCode makes the instruction list count by element contents rather than array
        // identity; a null array adds 0.
        result = result * 31 + (userInstructionList?.let { Arrays.hashCode(it) } ?: 0)
        result = result * 31 + (instructionMessage?.hashCode() ?: 0)
        result = result * 31 + (subType?.hashCode() ?: 0)
        result = result * 31 + (subInstruction?.hashCode() ?: 0)
        return result
    }

    /**
     * Arrays.toString prints the instructions element by element, or null for a null array,
     * instead of the array's type and identity hash.
     */
    override fun toString(): String =
        "ActionWorkflowToVideo(cameraSide=0, detectionType=Face_Detection, type=$type" +
            ", otp=$otp, otpTextMessage=$otpTextMessage, otpAudioMessage=$otpAudioMessage" +
            ", videoLength=$videoLength, preFaceDetectMessageOne=$preFaceDetectMessageOne" +
            ", preFaceDetectMessageTwo=$preFaceDetectMessageTwo, userInstructionList=" +
            Arrays.toString(userInstructionList) + ", instructionMessage=$instructionMessage" +
            ", subType=$subType, subInstruction=$subInstruction)"
}
