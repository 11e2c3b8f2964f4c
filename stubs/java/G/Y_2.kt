// Stand-in for CameraX's InitializationException (obfuscated name; CameraX is not served here).
package G

class Y_2(cause: Throwable?) : Exception(cause)
