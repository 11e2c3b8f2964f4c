// Stand-in for an obfuscated CameraX internal (CameraX is not served here): only what the project calls.
package O

class b_2(message: String) : Exception(message)
