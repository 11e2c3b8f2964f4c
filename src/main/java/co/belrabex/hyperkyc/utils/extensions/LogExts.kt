package co.belrabex.hyperkyc.utils.extensions

import android.util.Log
import java.util.regex.Pattern

/** Anonymous and lambda class suffixes such as `$1` or `$2$1`, dropped from log tags. */
val ANON_CLASS_PATTERN: Pattern = Pattern.compile("(\\$\\d+)+$")

/** The SDK ships as a release build: Logcat fallbacks stay silent. */
fun isDebug(): Boolean = false

fun isRelease(): Boolean = !isDebug()

internal fun Any.logd(message: String) {
    if (isDebug()) Log.d(javaClass.simpleName, message)
}
