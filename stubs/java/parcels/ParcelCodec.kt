// Stand-in for Play services SafeParcel writer, a fragment of an outside library that the project's MultiPurposeHandler holds;
// only the members the project calls.
package parcels

import android.os.Parcel

object ParcelCodec {
    @JvmStatic
    fun writeParcelable(parcel: Parcel, value: Any?) {
        if (value is android.os.Parcelable) {
            parcel.writeInt(1)
            value.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    @JvmStatic
    fun writeBinder(parcel: Parcel, binder: Any?) {
        parcel.writeStrongBinder(
            when (binder) {
                is android.os.IInterface -> binder.asBinder()
                is android.os.IBinder -> binder
                else -> null
            }
        )
    }
}
