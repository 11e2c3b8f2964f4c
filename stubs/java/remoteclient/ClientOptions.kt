// Stand-in for a Google Play services internal (obfuscated or not served): only what the project calls.
package remoteclient

class ClientOptions(@JvmField val callerName: String?)
