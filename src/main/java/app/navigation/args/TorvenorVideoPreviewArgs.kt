/*
 * Holds the navigation arguments of a video preview screen: a file Uri and optional otp and
 * otpType strings. fromBundle rebuilds them from a Bundle and throws IllegalArgumentException when
 * any of the three keys is absent. The class compares and hashes all three fields by value.
 */
package app.navigation.args

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import androidx.navigation.NavArgs

class TorvenorVideoPreviewArgs(
    val filePath: Uri,
    val otp: String?,
    val otpType: String?
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TorvenorVideoPreviewArgs {
            // A Bundle needs a class loader to unparcel a Parcelable such as Uri, so it is set
            // before any read.
            bundle.classLoader = TorvenorVideoPreviewArgs::class.java.classLoader
            val filePath: Uri
            if (bundle.containsKey("filePath")) {
                if (Parcelable::class.java.isAssignableFrom(Uri::class.java) || Serializable::class.java.isAssignableFrom(
                        Uri::class.java
                    )
                ) {
                    // A present key mapped to null fails here because filePath is non-null, and a
                    // non-Uri value fails the cast with ClassCastException.
                    filePath = bundle["filePath"] as Uri? ?: throw IllegalArgumentException("Argument \"filePath\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(
                        Uri::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
            } else {
                throw IllegalArgumentException("Required argument \"filePath\" is missing and does not have an android:defaultValue")
            }
            // The otp key must exist, but its value may be null, and getString also gives null
            // when the stored value is not a String.
            val otp: String?
            if (bundle.containsKey("otp")) {
                otp = bundle.getString("otp")
            } else {
                throw IllegalArgumentException("Required argument \"otp\" is missing and does not have an android:defaultValue")
            }
            // The same rule as otp applies: the key is required, and a null value is kept.
            val otpType: String?
            if (bundle.containsKey("otpType")) {
                otpType = bundle.getString("otpType")
            } else {
                throw IllegalArgumentException("Required argument \"otpType\" is missing and does not have an android:defaultValue")
            }
            return TorvenorVideoPreviewArgs(filePath, otp, otpType)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other !is TorvenorVideoPreviewArgs) {
            return false
        } else {
            if (this.filePath != other.filePath) {
                return false
            } else if (this.otp != other.otp) {
                return false
            } else {
                return this.otpType == other.otpType
            }
        }
    }

    override fun hashCode(): Int {
        var result = this.filePath.hashCode()
        // A null string contributes 0, so two args that differ only in otp being null match in
        // this step.
        result = result * 31 + (if (this.otp != null) this.otp.hashCode() else 0)
        return result * 31 + (if (this.otpType != null) this.otpType.hashCode() else 0)
    }

    override fun toString(): String {
        return "TorvenorVideoPreviewFragmentArgs(filePath=${this.filePath}, otp=${this.otp}, otpType=${this.otpType})"
    }
}
