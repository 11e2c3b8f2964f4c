/*
 * Carries the twelve values the ML camera fragment is opened with and rebuilds them from a
 * navigation Bundle. fromBundle reads the keys in constructor order and throws
 * IllegalArgumentException naming the first absent one, so all twelve are required even though the
 * String and array fields are nullable. A key that is present but holds null simply yields null.
 * equals, hashCode and toString cover all twelve fields and treat the string array by its
 * contents.
 */
package app.background

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Navigation arguments of the ML camera fragment, read from a [Bundle].
 */
class CameraFragmentArgs(
    val title: String?,
    val description: String?,
    val cameraSide: Int,
    val detectionNumber: Int,
    val liveness: Boolean,
    val isSelfie: Boolean,
    val isBackRequired: Boolean,
    val isRetake: Boolean,
    val isFaceDetection: Boolean,
    val preFaceDetectMessageOne: String?,
    val preFaceDetectMessageTwo: String?,
    val subActionDescriptionList: Array<String>?
) : NavArgs {
    /**
     * Kept in a companion so callers use CameraFragmentArgs.fromBundle(bundle) without an
     * instance.
     */
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CameraFragmentArgs {
            // Set before any read so that values the bundle unparcels, such as the string array,
            // are loaded with this class's class loader.
            bundle.classLoader = CameraFragmentArgs::class.java.classLoader
            // Arguments are positional and follow the constructor order. Each value is read only
            // after containsKey, because getString would return null and getInt or getBoolean
            // would return 0 or false for an absent key, which would hide the missing argument.
            // isBackRequired is read from the key spelled isbackRequired. A present key holding
            // the wrong type also falls back to null, 0 or false rather than throwing.
            return CameraFragmentArgs(
                if (bundle.containsKey("title")) bundle.getString("title")
                else throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue"),
                if (bundle.containsKey("description")) bundle.getString("description")
                else throw IllegalArgumentException("Required argument \"description\" is missing and does not have an android:defaultValue"),
                if (bundle.containsKey("cameraSide")) bundle.getInt("cameraSide")
                else throw IllegalArgumentException("Required argument \"cameraSide\" is missing and does not have an android:defaultValue"),
                if (bundle.containsKey("detectionNumber")) bundle.getInt("detectionNumber")
                else throw IllegalArgumentException("Required argument \"detectionNumber\" is missing and does not have an android:defaultValue"),
                if (bundle.containsKey("liveness")) bundle.getBoolean("liveness")
                else throw IllegalArgumentException("Required argument \"liveness\" is missing and does not have an android:defaultValue"),
                if (bundle.containsKey("isSelfie")) bundle.getBoolean("isSelfie")
                else throw IllegalArgumentException("Required argument \"isSelfie\" is missing and does not have an android:defaultValue"),
                if (bundle.containsKey("isbackRequired")) bundle.getBoolean("isbackRequired")
                else throw IllegalArgumentException("Required argument \"isbackRequired\" is missing and does not have an android:defaultValue"),
                if (bundle.containsKey("isRetake")) bundle.getBoolean("isRetake")
                else throw IllegalArgumentException("Required argument \"isRetake\" is missing and does not have an android:defaultValue"),
                if (bundle.containsKey("isFaceDetection")) bundle.getBoolean("isFaceDetection")
                else throw IllegalArgumentException("Required argument \"isFaceDetection\" is missing and does not have an android:defaultValue"),
                if (bundle.containsKey("preFaceDetectMessageOne")) bundle.getString("preFaceDetectMessageOne")
                else throw IllegalArgumentException("Required argument \"preFaceDetectMessageOne\" is missing and does not have an android:defaultValue"),
                if (bundle.containsKey("preFaceDetectMessageTwo")) bundle.getString("preFaceDetectMessageTwo")
                else throw IllegalArgumentException("Required argument \"preFaceDetectMessageTwo\" is missing and does not have an android:defaultValue"),

                if (bundle.containsKey("subActionDescriptionList")) bundle.getStringArray("subActionDescriptionList")
                else throw IllegalArgumentException("Required argument \"subActionDescriptionList\" is missing and does not have an android:defaultValue")
            )
        }
    }

    /**
     * Arrays compare by reference under ==, so subActionDescriptionList uses contentEquals, which
     * also counts two null arrays as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CameraFragmentArgs) return false
        if (title != other.title) return false
        if (description != other.description) return false
        if (cameraSide != other.cameraSide) return false
        if (detectionNumber != other.detectionNumber) return false
        if (liveness != other.liveness) return false
        if (isSelfie != other.isSelfie) return false
        if (isBackRequired != other.isBackRequired) return false
        if (isRetake != other.isRetake) return false
        if (isFaceDetection != other.isFaceDetection) return false
        if (preFaceDetectMessageOne != other.preFaceDetectMessageOne) return false
        if (preFaceDetectMessageTwo != other.preFaceDetectMessageTwo) return false
        if (!subActionDescriptionList.contentEquals(other.subActionDescriptionList)) return false
        return true
    }

    /**
     * Mirrors equals with the same twelve fields in the same order, nulls counted as 0 and the
     * array hashed by content, so equal objects get equal hashes. Each step multiplies by 31 and
     * adds the next field. For example, a null title and a description hashing to 97 give 0, then
     * 31 * 0 + 97 = 97, before cameraSide is added. Overflow wraps silently.
     */
    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + cameraSide
        result = 31 * result + detectionNumber
        result = 31 * result + liveness.hashCode()
        result = 31 * result + isSelfie.hashCode()
        result = 31 * result + isBackRequired.hashCode()
        result = 31 * result + isRetake.hashCode()
        result = 31 * result + isFaceDetection.hashCode()
        result = 31 * result + (preFaceDetectMessageOne?.hashCode() ?: 0)
        result = 31 * result + (preFaceDetectMessageTwo?.hashCode() ?: 0)
        result = 31 * result + (subActionDescriptionList?.contentHashCode() ?: 0)
        return result
    }

    /**
     * contentToString prints the array elements instead of an identity string, and prints null for
     * a null array. isBackRequired is labelled with its bundle key.
     */
    override fun toString(): String {
        return "TorvenorMLCameraFragmentArgs(" +
                "title=$title, " +
                "description=$description, " +
                "cameraSide=$cameraSide, " +
                "detectionNumber=$detectionNumber, " +
                "liveness=$liveness, " +
                "isSelfie=$isSelfie, " +
                "isbackRequired=$isBackRequired, " +
                "isRetake=$isRetake, " +
                "isFaceDetection=$isFaceDetection, " +
                "preFaceDetectMessageOne=$preFaceDetectMessageOne, " +
                "preFaceDetectMessageTwo=$preFaceDetectMessageTwo, " +
                "subActionDescriptionList=${subActionDescriptionList.contentToString()})"
    }
}
