// Stand-in for an obfuscated CameraX internal (CameraX is not served here): only what the project calls. (ImageCaptureException)
package G

class T_2(message: String, cause: Throwable?) : Exception(message, cause)
