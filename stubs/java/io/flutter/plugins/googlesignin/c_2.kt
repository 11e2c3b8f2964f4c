// Stand-in for the google_sign_in Flutter plugin's delegate (obfuscated c_2; the plugin's Android
// part is not served): the attached activity (b), the pending operation (e) and the call that
// records one (a).
package io.flutter.plugins.googlesignin

import android.app.Activity

class c_2 {
    @JvmField
    var b: Activity? = null

    @JvmField
    var e: Any? = null

    fun a(method: String, a: Any?, b: Any?, c: Any?, result: f_2, data: String?) {
        e = method
    }
}
