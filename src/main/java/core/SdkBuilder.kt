package core

import android.app.Application
import app.sdk.logging.DataCenter
import batch.BatchInfo
import config.SdkConfig

/**
 * Collects the configuration of one SDK instance before it is initialised.
 */
class SdkBuilder(val application: Application, val appId: String, dataCenter: DataCenter) {

    val config = SdkConfig(appId, dataCenter)

    companion object {
        /**
         * The process-wide part that runs before any builder is configured.
         */
        val component: Any
            get() = BatchInfo

        @JvmStatic
        fun current() = this
    }
}
