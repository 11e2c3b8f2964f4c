// Stand-in for Play services' base binder proxy under the name the code uses (see binder.BaseProxy).
package app.binder

import android.os.Parcel

interface RemoteProxy {
    fun obtainParcel(): Parcel
    fun transact(parcel: Parcel, code: Int)
}
