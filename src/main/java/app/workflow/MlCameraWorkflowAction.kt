/*
 * Navigation directions to the ML camera screen: the caller supplies texts, camera side and the
 * selfie flag, and toBundle merges them with fixed face-detection options into the argument
 * Bundle. getArguments delegates to toBundle, so both give the same keys. hashCode and toString
 * are written by hand so the string array is hashed and printed by content, and the fixed options
 * show up next to the real fields.
 */
package app.workflow

import android.os.Bundle
import androidx.navigation.NavDirections
import com.fenralin.sahi_trade_app.R
import java.util.Arrays

data class MlCameraWorkflowAction(val title: String?,
                                  val description: String?,
                                  val cameraSide: Int,
                                  val isSelfie: Boolean,
                                  val preFaceDetectMessageOne: String?,
                                  val preFaceDetectMessageTwo: String?,
                                  val subActionDescriptionList: Array<String>?) : NavDirections {

    /**
     * Destination id in the navigation graph that navigating with this direction triggers.
     */
    override fun getActionId(): Int = R.id.action_workflow_to_mlCameraFragment

    override fun getArguments(): Bundle = toBundle()

    fun toBundle(): Bundle {
        val bundle = Bundle()
        bundle.also {
            it.putString("title", title)
            it.putString("description", description)
            it.putInt("cameraSide", cameraSide)
            // Detection count, liveness, back-side, retake and face-detection flags are constants
            // here rather than constructor fields, so every instance passes the same values.
            it.putInt("detectionNumber", 1)
            it.putBoolean("liveness", false)
            it.putBoolean("isSelfie", isSelfie)
            it.putBoolean("isbackRequired", false)
            it.putBoolean("isRetake", false)
            it.putBoolean("isFaceDetection", true)
            it.putString("preFaceDetectMessageOne", preFaceDetectMessageOne)
            it.putString("preFaceDetectMessageTwo", preFaceDetectMessageTwo)
            it.putStringArray("subActionDescriptionList", subActionDescriptionList)
        }
        return bundle
    }

    // The fixed camera options take part in the hash and text forms.
    override fun hashCode(): Int {
        // The hash follows the bundle key order with 31 as multiplier; a null string contributes
        // 0.
        var result = title?.hashCode() ?: 0
        result = result * 31 + (description?.hashCode() ?: 0)
        result = result * 31 + cameraSide
        // The constant count and Boolean flags add the same amount for every instance, so only the
        // real fields make two hashes differ.
        result = result * 31 + 1
        result = result * 31 + false.hashCode()
        result = result * 31 + isSelfie.hashCode()
        result = result * 31 + false.hashCode()
        result = result * 31 + false.hashCode()
        result = result * 31 + true.hashCode()
        result = result * 31 + (preFaceDetectMessageOne?.hashCode() ?: 0)
        result = result * 31 + (preFaceDetectMessageTwo?.hashCode() ?: 0)
        // Arrays.hashCode hashes the array by its elements, so two instances holding equal string
        // arrays hash alike; a null array adds 0.
        result = result * 31 + (subActionDescriptionList?.let { Arrays.hashCode(it) } ?: 0)
        return result
    }

    /**
     * Arrays.toString prints the array element by element, or null for a null array, instead of
     * its type and identity hash.
     */
    override fun toString(): String =
        "ActionWorkflowToMlCamera(title=$title, description=$description, cameraSide=$cameraSide" +
            ", detectionNumber=1, liveness=false, isSelfie=$isSelfie" +
            ", isbackRequired=false, isRetake=false, isFaceDetection=true, preFaceDetectMessageOne=$preFaceDetectMessageOne" +
            ", preFaceDetectMessageTwo=$preFaceDetectMessageTwo, subActionDescriptionList=" +
            Arrays.toString(subActionDescriptionList) + ")"
}
