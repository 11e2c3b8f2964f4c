package co.belrabex.hyperkyc.ui

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import co.belrabex.hyperkyc.data.models.result.HyperKycData
import co.belrabex.hyperkyc.ui.viewmodels.MainVM
import com.google.gson.Gson

/**
 * Hosts the web view of a web view module: loads its page ([ARG_URL]), hands the page the data
 * collected so far (`initData`), and ends the module with the data the page sends back through
 * `window.HKWebViewBridge.sendData(json)`.
 */
class WebViewFragment : Fragment() {

    lateinit var webView: WebView
        private set

    private val mainVM: MainVM by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        WebView(requireContext()).also { webView = it }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recreated = (savedInstanceState != null).toString()
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                if (!isStartOrigin(url)) return
                initializeDataAction(Gson().toJson(mainVM.collectedData()), recreated)
            }
        }
        webView.addJavascriptInterface(Bridge(), "HKWebViewBridge")
        requireArguments().getString(ARG_URL)?.let { webView.loadUrl(it) }
    }

    fun destroyWebView() {
        webView.stopLoading()
        (webView.parent as? ViewGroup)?.removeView(webView)
        webView.destroy()
    }

    /** Origin of the first page the module's url led to, after its redirects. */
    private var startOrigin: String? = null

    private fun isStartOrigin(url: String?): Boolean {
        val current = Uri.parse(url ?: return false)
        val origin = "${current.scheme}://${current.host}:${current.port}".lowercase()
        if (startOrigin == null) startOrigin = origin
        return origin == startOrigin
    }

    private inner class Bridge {
        @JavascriptInterface
        fun sendData(data: String) {
            webView.post {
                if (!isStartOrigin(webView.url)) return@post
                sendDataAction()
                mainVM.moduleResult.complete(HyperKycData.WebviewData(data))
            }
        }
    }

    companion object {
        /** The page the module opens. */
        const val ARG_URL = "url"
    }
}
