// Stand-in for an obfuscated CameraX internal (CameraX is not served here): only what the project calls. (CallbackToFutureAdapter.Completer)
package Z

class i_2
