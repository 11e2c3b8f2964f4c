package co.belrabex.hyperkyc.utils.extensions

import android.app.Activity
import android.view.WindowManager

/** FLAG_SECURE: no screenshots or recordings of this activity. */
fun Activity.makeSecure() {
    window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
}
