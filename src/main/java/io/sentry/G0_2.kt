package io.sentry

import android.content.Context
import app.model.SdkInstanceContext
import files.StorageDirectory
import java.io.File
import parser.ResponseParser

/** The SDK's remote repository: b is the API manager (the instance's query/interceptor holder), c the response parser. */
class G0_2(@JvmField val b: Any) {
    @JvmField
    val c: ResponseParser = ResponseParser()

    /** The in-app file manager of an instance: b is the instance's storage directory. */
    constructor(sdkInstance: SdkInstanceContext, context: Context) : this(StorageDirectory(sdkInstance, context)) {
        logger = sdkInstance.logger
    }

    private var logger: app.logging.Logger2? = null

    /** Deletes the cached HTML assets of [campaignIds]. */
    fun d(campaignIds: Set<String>) {
        for (campaignId in campaignIds) {
            logger?.log(message = { "InApp_8.7.1_InAppFileManager deleteHtmlAssetsForCampaignIds() : campaignId:$campaignId" })
            val dir = File((b as StorageDirectory).path, "html/$campaignId")
            if (dir.exists()) StorageDirectory.deleteFiles(dir)
        }
    }
}
