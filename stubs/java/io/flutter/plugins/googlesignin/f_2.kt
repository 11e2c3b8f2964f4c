// Stand-in for the google_sign_in Flutter plugin's result callback (obfuscated f_2): a failure.
package io.flutter.plugins.googlesignin

fun interface f_2 {
    fun a(error: e_2)
}
