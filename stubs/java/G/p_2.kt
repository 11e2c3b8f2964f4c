// Stand-in for CameraX's CameraUnavailableException (obfuscated name; CameraX is not served here).
package G

class p_2(message: String?, cause: Throwable? = null) : Exception(message, cause)
