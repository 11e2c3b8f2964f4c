// Stand-in for a Google Play services internal (obfuscated or not served): only what the project calls.
package autherrors

class AuthException(message: String?, @JvmField val code: Int) : Exception(message)
