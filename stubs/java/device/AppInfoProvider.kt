// Stand-in for an outside library's advertising-info reader (fragment): no advertising id on this host.
package device

import android.content.Context

object AppInfoProvider {
    @JvmStatic
    fun advertisingId(context: Context): String? = null

    @JvmStatic
    fun isAdTrackingLimited(context: Context): Boolean = true
}
