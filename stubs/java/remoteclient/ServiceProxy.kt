// Stand-in for a Google Play services internal (obfuscated or not served): only what the project calls.
package remoteclient

open class ServiceProxy(remote: android.os.IBinder, descriptor: String) : BinderProxy(remote, descriptor)
