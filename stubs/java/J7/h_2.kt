// Stand-in for Remote Config's FirebaseRemoteConfigClientException (obfuscated name).
package J7

class h_2(cause: Throwable?, message: String) : Exception(message, cause)
