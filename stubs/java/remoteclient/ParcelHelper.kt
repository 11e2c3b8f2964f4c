// Stand-in for a Google Play services internal (obfuscated or not served): only what the project calls.
package remoteclient

object ParcelHelper {
    @JvmField
    val flag = 0

    @JvmStatic
    fun writeParcelable(parcel: android.os.Parcel, value: android.os.Parcelable?) {
        if (value == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            value.writeToParcel(parcel, 0)
        }
    }
}
