// Stand-in for the google_sign_in Flutter plugin's error (obfuscated e_2): a code and a message.
package io.flutter.plugins.googlesignin

class e_2(val code: String, message: String?) : Exception(message)
