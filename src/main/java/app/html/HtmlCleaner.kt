package app.html

import android.content.Context
import app.handlers.InAppManagerProvider
import app.model.SdkInstanceContext
import files.StorageDirectory
import inapp.core.InAppRepository
import io.sentry.G0_2
import java.io.File

/**
 * The app-open clean-up of the in-app HTML assets: the asset folders of campaigns no longer stored
 * are deleted.
 */
internal class HtmlCleaner(private val sdkInstance: SdkInstanceContext, private val context: Context) {

    val repository: Any = InAppManagerProvider.getRepository(sdkInstance, context)

    fun deleteHtmlAssets() {
        val fileManager = G0_2(sdkInstance, context)
        val stored = (repository as InAppRepository).localRepository.getInAppCampaigns().keys
        val assets = File((fileManager.b as StorageDirectory).path, "html").list() ?: return
        fileManager.d(assets.filterNot { it in stored }.toSet())
    }
}
