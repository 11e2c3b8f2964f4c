// Stand-in for a Google Play services internal (obfuscated or not served): only what the project calls.
package com.google.android.gms.internal.auth

object f_2 {
    @JvmStatic
    fun c(parcel: android.os.Parcel, value: android.os.Parcelable?) {
        remoteclient.ParcelHelper.writeParcelable(parcel, value)
    }

    @JvmStatic
    fun a(parcel: android.os.Parcel, creator: android.os.Parcelable.Creator<*>): Any? =
        if (parcel.readInt() == 0) null else creator.createFromParcel(parcel)
}
