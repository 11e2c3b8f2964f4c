// Stand-in for ExoPlayer Util.SDK_INT, a fragment of an outside library that the project's MultiPurposeHandler holds;
// only the members the project calls.
package mediautil

import android.os.Build

object MediaPlatform {
    @JvmField
    val SDK_INT: Int = Build.VERSION.SDK_INT
}
