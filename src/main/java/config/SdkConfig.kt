package config

import app.sdk.logging.DataCenter
import environment.Environment2
import settings.BundleWrapper
import settings.LogSettings
import settings.NotificationMeta
import settings.PushToggle
import settings.TokenSettings

/**
 * The SDK configuration an app fills in on its builder before initialising the SDK.
 */
class SdkConfig(val appId: String, val dataCenter: DataCenter) {

    /**
     * Push settings: notification look, token handling and the push on/off toggle.
     */
    class Push {
        var meta: NotificationMeta? = null
        var tokenSettings = TokenSettings()
        var toggle = PushToggle(true)
    }

    val push = Push()
    var logSettings = LogSettings(3, false)
    var bundleWrapper = BundleWrapper(Environment2.DEFAULT)

    companion object {
        /**
         * Whether the SDK itself is a debug build; DEFAULT environments follow it.
         */
        const val DEBUG = false
    }
}
