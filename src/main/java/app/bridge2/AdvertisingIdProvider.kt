package app.bridge2

import android.content.Context
import app.handlers.AdvertisingIdInfo

/**
 * The device's advertising id. Google Play's ad id service isn't part of this build, so there is
 * none to read and the result is null.
 */
object AdvertisingIdProvider {
    fun getAdvertisingIdInfo(context: Context): AdvertisingIdInfo? = null
}
