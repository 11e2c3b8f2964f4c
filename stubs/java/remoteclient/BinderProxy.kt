// Stand-in for a Google Play services internal (obfuscated or not served): only what the project calls.
package remoteclient

open class BinderProxy(@JvmField val remote: android.os.IBinder, @JvmField val descriptor: String) : android.os.IInterface {
    override fun asBinder(): android.os.IBinder = remote

    fun transactOneway(data: android.os.Parcel, code: Int) {
        try {
            remote.transact(code, data, null, android.os.IBinder.FLAG_ONEWAY)
        } finally {
            data.recycle()
        }
    }

    fun transact(data: android.os.Parcel, code: Int): android.os.Parcel {
        val reply = android.os.Parcel.obtain()
        try {
            remote.transact(code, data, reply, 0)
            reply.readException()
        } finally {
            data.recycle()
        }
        return reply
    }
}
