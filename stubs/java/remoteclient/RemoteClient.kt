// Stand-in for a Google Play services internal (obfuscated or not served): only what the project calls.
package remoteclient

open class RemoteClient(private val remote: Any?) {
    open fun getRemote(): Any? = remote
}
