// Stand-in for a Google Play services internal (obfuscated or not served): only what the project calls.
package remoteclient

class ResultStub(@JvmField val source: tasks.ResultSource) : android.os.Binder(), android.os.IInterface {
    override fun asBinder(): android.os.IBinder = this
}
