package co.belrabex.hyperkyc.utils.extensions

import android.content.res.AssetManager
import android.view.ViewGroup
import android.webkit.WebView
import co.belrabex.hyperkyc.core.hv.models.HSRemoteConfig

/** The web-core page from assets, with the remote config's web core version written in. */
fun loadHtmlFromAssets(assets: AssetManager, remoteConfig: HSRemoteConfig): String =
    assets.open("web_core/index.html").bufferedReader().use { it.readText() }
        .replace("__WEB_CORE_VERSION__", remoteConfig.webCoreVersion.orEmpty())

/** Stops the page, detaches the WebView from its parent and destroys it. */
fun WebView.forceDestroy() {
    stopLoading()
    (parent as? ViewGroup)?.removeView(this)
    removeAllViews()
    destroy()
}
