// Stand-in for a Play services service proxy (outside code): parcels are written for the remote binder, which
// this host has not, so a transaction only recycles its parcel.
package app.remote

import android.os.IBinder
import android.os.Parcel
import app.binder.RemoteProxy

open class RemoteService(remote: IBinder?, descriptor: String) : binder.BaseProxy(remote, descriptor, 0), RemoteProxy {
    override fun obtainParcel(): Parcel = Parcel.obtain().also { it.writeInterfaceToken(descriptor) }

    override fun transact(parcel: Parcel, code: Int) {
        try {
            remote?.transact(code, parcel, null, IBinder.FLAG_ONEWAY)
        } finally {
            parcel.recycle()
        }
    }
}
