// Stand-in for Play services' parcel helper (outside code): writes a Parcelable with a presence flag.
package app.remote

import android.os.Parcel
import android.os.Parcelable

object ParcelWriter {
    @JvmStatic
    fun writeParcelable(parcel: Parcel, value: Any?) {
        if (value is Parcelable) {
            parcel.writeInt(1)
            value.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }
}
