// Stand-in for Play services SafeParcel writer, a fragment of an outside library that the project's MultiPurposeHandler holds;
// only the members the project calls.
package parcels

import android.os.Parcel

object ParcelCodec {
    @JvmStatic
    fun writeParcelable(parcel: Parcel, value: Any?) {
    }

    @JvmStatic
    fun writeBinder(parcel: Parcel, binder: Any?) {
    }
}
