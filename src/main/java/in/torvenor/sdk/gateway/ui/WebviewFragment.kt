/*
 * Hosts a WebView that loads the URL the view model builds and turns its page, popup, download,
 * file chooser and crash events into view changes, dialogs and system pickers. onCreate sets the
 * loading state, attaches five observers to view model properties, adds the JS interface and back
 * handler and registers a network callback; onDestroy undoes each of these, so the two must stay
 * paired. onViewCreated binds the layout once and installs the view model's clients, which report
 * back through the WebViewCallback methods here. Setting the url to about:blank works as a
 * restart, since onPageStarted swaps that page for the real URL. A countdown timer runs from each
 * page start until the page finishes.
 */
package `in`.torvenor.sdk.gateway.ui

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET
import android.net.NetworkRequest
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Message
import android.provider.DocumentsContract
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.DownloadListener
import android.webkit.GeolocationPermissions
import android.webkit.JsResult
import android.webkit.RenderProcessGoneDetail
import android.webkit.SafeBrowsingResponse
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import app.background.BackPressHandler
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.Keep
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import sdk.webview.WebViewChromeClient
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import databinding.WebviewFragmentBinding
import com.fenralin.sahi_trade_app.R
import callbacks.EventCallback
import app.webview2.LoadWebviewCoroutine
import app.webview2.ErrorViewUpdater
import kotlinx.coroutines.CoroutineScope
import `in`.torvenor.sdk.gateway.interfaces.GatewayEventListener
import `in`.torvenor.sdk.gateway.model.JSInterface
import `in`.torvenor.sdk.gateway.viewmodel.TorvenorViewModel
import `in`.torvenor.sdk.gateway.viewmodel.WebViewModel
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.webview2.LoadingStateListener
import app.webview2.LoadTimeoutTimer
import app.webview2.WebviewRetryListener
import app.webview2.UrlChangeListener
import app.webview2.NetworkStateCallback
import app.webview2.LoadingVisibilityCallback
import app.webview2.ErrorCodeCallback
import app.webview2.WebviewFragmentCallback
import webview.ViewModelWebViewClient

/**
 * An open fragment that acts as WebViewCallback, DownloadListener and EventCallback at once;
 * subclasses can override close and both view model properties to change how the flow ends and
 * where its state lives.
 */
@Keep
open class WebviewFragment :
    BaseFragment(R.layout.webview_fragment),
    WebViewCallback,
    DownloadListener,
    EventCallback {

    /**
     * viewModel is scoped to this fragment, while torvenorViewModel is shared with the host
     * activity and is passed to getUrl whenever the page URL is rebuilt.
     */
    open val viewModel: WebViewModel by viewModels()
    open val torvenorViewModel: TorvenorViewModel by activityViewModels()
    /**
     * Stays null until onViewCreated binds it, so every use goes through a safe call and does
     * nothing before then.
     */
    var binding: WebviewFragmentBinding? = null
    var onBackPressedCallback: OnBackPressedCallback? = null
    /**
     * Both dialogs are kept in fields so onDestroyView can cancel whichever of them is still
     * showing.
     */
    private var cancelDialog: AlertDialog? = null
    private var webViewErrorDialog: AlertDialog? = null
    /**
     * Holds the last error-view job so a newer error can cancel it and only the latest error fills
     * the error view.
     */
    private var pageLoadErrorJob: Job? = null
    /**
     * The popup WebView made in onCreateWindow; it lives inside flWebBin until onCloseWindow or
     * the next popup clears that container.
     */
    var webViewPopup: WebView? = null

    /**
     * These observers are kept as fields because onDestroy must pass the same instances to
     * removeOnPropertyChangedCallback that onCreate added.
     */
    private val progressChangeObservable = LoadingVisibilityCallback(this)
    private val loadUrlObservable = WebviewRetryListener(this)
    private val loadingMsgObservable = UrlChangeListener(this)
    private val internetObservable = LoadingStateListener(this)
    private val progressObservable = ErrorCodeCallback(this)

    /**
     * Registered in createInternetConnectivityObserver and unregistered in onDestroy with this
     * same instance.
     */
    private val networkCallback = NetworkStateCallback(this)
    /**
     * Activity result launchers must be registered while the fragment is still being created,
     * which is why this is done in a field initializer rather than later on demand.
     */
    var fileSaveActivityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), WebviewFragmentCallback(this, 0))

    @JvmName("onFileSaveResult")
    internal fun onFileSaveResult(it: ActivityResult) {
        // A file is copied only when the picker returned OK and onDownloadStart has already cached
        // one in downloadedFile.
        if (it.resultCode == Activity.RESULT_OK && viewModel.downloadedFile != null) {
            try {
                val data1: Uri? = it.data?.data
                data1?.let { uri ->
                    val dst = requireContext().contentResolver.openOutputStream(uri)
                    // The cached file is read fully into memory and written to the chosen
                    // document; any failure is only printed and the cached copy stays in place.
                    dst?.use { out ->
                        out.write(
                            FileInputStream(viewModel.downloadedFile).use { it.readBytes() }
                        )
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    @JvmField
    var timeout: CountDownTimer? = null
    private val fileChooserActivity: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), WebviewFragmentCallback(this, 1)
    )

    @JvmName("onFileChooserResult")
    internal fun onFileChooserResult(it: ActivityResult) {
        // A result without a URI still answers the stored callback, with an empty array, so the
        // page's chooser request is always completed, including when the user cancels.
        if (it.data?.data != null) {
            val results = WebChromeClient.FileChooserParams.parseResult(
                it.resultCode,
                it.data
            )
            viewModel.filePathCallback?.onReceiveValue(results)
        } else {
            viewModel.filePathCallback?.onReceiveValue(arrayOf())
        }
    }

    companion object {
        @JvmField
        val TAG: String? = WebviewFragment::class.simpleName
    }

    /**
     * Completion events are ignored here.
     */
    override fun onComplete(e: Exception?) {}

    /**
     * The base version only disables the back callback so later back presses go to the activity;
     * subclasses override it to report the end code, message and URL.
     */
    open fun close(messageUx: Int, message: String, connectinError: Int, url: String?) {
        onBackPressedCallback?.isEnabled = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The loading flag and message are set before the observers are attached below, so these
        // first values do not trigger those observers.
        viewModel.loading.set(true)
        viewModel.loadingMessage.set(getString(R.string.please_wait))
        viewModel.webViewCallback = this
        viewModel.loading.addOnPropertyChangedCallback(progressChangeObservable)
        viewModel.url.addOnPropertyChangedCallback(loadUrlObservable)
        viewModel.loadingMessage.addOnPropertyChangedCallback(loadingMsgObservable)
        viewModel.internet.addOnPropertyChangedCallback(internetObservable)
        viewModel.progress.addOnPropertyChangedCallback(progressObservable)
        // The page reaches this object under the name "androidGatewayEventListener"; it sends
        // each event to the host as a broadcast from this fragment's activity.
        viewModel.jsInterfaces.add(
            JSInterface(
                "androidGatewayEventListener",
                GatewayEventListener(this)
            )
        )
        // addCallback with this fragment ties the callback to its lifecycle. close() disables it
        // so a later back press reaches the activity. Back closes an open popup, then goes back in
        // the page, and only then asks to cancel.
        onBackPressedCallback = BackPressHandler(this, 4)
        // Passing the fragment as owner removes the callback when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, onBackPressedCallback!!)
        createInternetConnectivityObserver()
    }

    /**
     * Listens for networks with internet capability; adding several transport types makes the
     * request match a network on any one of them, not all of them.
     */
    private fun createInternetConnectivityObserver() {
        val networkRequestBuilder = NetworkRequest.Builder().addCapability(NET_CAPABILITY_INTERNET)

        networkRequestBuilder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        networkRequestBuilder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
        networkRequestBuilder.addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET)
        networkRequestBuilder.addTransportType(NetworkCapabilities.TRANSPORT_VPN)
        val networkRequest = networkRequestBuilder.build()
        val connectivityManager =
            context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        connectivityManager?.registerNetworkCallback(
            networkRequest,
            networkCallback
        )
    }

    /**
     * getPersistentView comes from BaseFragment; if inflating throws, a dialog offers to update
     * the system WebView and null leaves the fragment without a view.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        try {
            return getPersistentView(inflater, container, R.layout.webview_fragment)
        } catch (e: Exception) {
            openDialogForError(
                R.string.web_view_error_title,
                R.string.generic_web_view_error,
                true
            )
            return null
        }
    }

    /**
     * Runs on every onViewCreated, so listeners are set again on each recreated view.
     */
    private fun initListeners() {
        binding?.webView?.setDownloadListener(this)
        binding?.swipeToRefreshLayout?.setOnRefreshListener(WebviewFragmentCallback(this, 0))
        // Retry restarts the load through about:blank, which onPageStarted replaces with the real
        // URL.
        binding?.contentError?.btnRetry?.setOnClickListener { viewModel.url.set("about:blank") }
    }

    private fun initialiseTimeOutObject() {
        // The old timer is cancelled first so only one timeout ever counts down at a time.
        timeout?.cancel()
        timeout = LoadTimeoutTimer(this).start()
    }

    /**
     * Returns true only when the active network has internet capability and uses cellular, Wi-Fi,
     * VPN or Ethernet; no active network or no capabilities gives false.
     */
    fun isConnected(): Boolean {
        val connectivityManager =
            context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        if (connectivityManager != null) {
            val capabilities: NetworkCapabilities? =
                connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            if (capabilities != null) {
                if (capabilities.hasCapability(NET_CAPABILITY_INTERNET)) {
                    if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) ||
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                    ) {
                        return true
                    }
                }
            }
            return false
        }
        // Without a connectivity service the connection is assumed to be available
        return true
    }

    override fun onResume() {
        super.onResume()
        binding?.webView?.onResume()
    }

    override fun onPause() {
        // The WebView is paused before super.onPause and resumed after super.onResume, mirroring
        // the fragment's own state.
        binding?.webView?.onPause()
        super.onPause()
    }

    /**
     * True when the loaded URL starts with either of two fixed https prefixes; with no binding or
     * no URL it returns false.
     */
    fun isTorvenorPage(): Boolean {
        if (binding != null && binding!!.webView.url != null) {
            if (binding!!.webView.url!!.startsWith("https://app.torvenor.in")) {
                return true
            }
        }
        if (binding != null && binding!!.webView.url != null) {
            if (binding!!.webView.url!!.startsWith("https://ext.torvenor.in")) {
                return true
            }
        }
        return false
    }

    /**
     * Starts a fresh timeout and disables swipe-to-refresh; onReceivedError enables it again when
     * a load fails.
     */
    fun loadWebviewWithGivenUrl() {
        initialiseTimeOutObject()
        binding?.swipeToRefreshLayout?.isEnabled = false
        lifecycleScope.launch(Dispatchers.Main, block = LoadWebviewCoroutine(this, null) as suspend CoroutineScope.() -> Unit)
    }

    /**
     * The dialog cannot be dismissed by tapping outside, so one of the two button paths always
     * runs: with updateWebView it opens the store page for the system WebView and closes with code
     * 1003, otherwise it restarts the load through about:blank.
     */
    private fun openDialogForError(title: Int, message: Int, updateWebView: Boolean) {
        webViewErrorDialog =
            MaterialAlertDialogBuilder(requireContext())
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setIcon(2131231210)
                .setPositiveButton(if (updateWebView) 2132017950 else 2132017926) { _, _ ->
                    if (updateWebView) {
                        openPlayStore("com.google.android.webview")
                        close(
                            1003,
                            getString(message),
                            1003,
                            viewModel.getUrl(torvenorViewModel, requireContext())
                        )
                    } else {
                        viewModel.url.set("about:blank")
                    }
                }
                .show()
    }

    /**
     * Tries the store app's market scheme first; if no activity handles it, the same listing opens
     * through the web store URL.
     */
    private fun openPlayStore(packageName: String) {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (e: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                )
            )
        }
    }

    override fun onDestroy() {
        // The timer is cancelled and loading stopped before destroy so no timeout or page callback
        // acts on a destroyed WebView.
        timeout?.cancel()
        binding?.webView?.stopLoading()
        binding?.webView?.destroy()
        viewModel.loading.removeOnPropertyChangedCallback(progressChangeObservable)
        viewModel.url.removeOnPropertyChangedCallback(loadUrlObservable)
        viewModel.loadingMessage.removeOnPropertyChangedCallback(loadingMsgObservable)
        viewModel.internet.removeOnPropertyChangedCallback(internetObservable)
        viewModel.progress.removeOnPropertyChangedCallback(progressObservable)
        // Unregistering here matches the registration made in onCreate; without it the callback
        // would keep holding this fragment.
        val connectivityManager =
            context?.getSystemService(
                android.content.Context.CONNECTIVITY_SERVICE
            ) as android.net.ConnectivityManager?
        connectivityManager?.unregisterNetworkCallback(networkCallback)
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Dialogs are tied to the view, so they are cancelled before it goes away to avoid leaking
        // the window.
        webViewErrorDialog?.cancel()
        cancelDialog?.cancel()
        super.onDestroyView()
    }

    override fun onJsAlert() {}

    override fun onJsPrompt() {}

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        // about:blank is never kept: its start replaces the url with the real one from getUrl,
        // while any other page start restarts the timeout.
        if (url == "about:blank") {
            viewModel.url.set(viewModel.getUrl(torvenorViewModel, requireContext()))
        } else {
            initialiseTimeOutObject()
        }
    }

    override fun onPageFinished(url: String?) {
        // A page that never finishes leaves the timer running until it fires.
        timeout?.cancel()
    }

    /**
     * The positive button only dismisses the dialog so the user can keep entering credentials; the
     * negative one ends the flow with code -1000.
     */
    fun showCancel() {
        cancelDialog =
            MaterialAlertDialogBuilder(requireContext())
                .setMessage(viewModel.getCancelMessage())
                .setPositiveButton(R.string.re_enter_credentials) { _, _ -> }
                .setNegativeButton(R.string.btn_cancel) { _, _ ->
                    close(
                        -1000,
                        resources.getString(2132017952),
                        -1000,
                        viewModel.getUrl(torvenorViewModel, requireContext())
                    )
                }
                .show()
    }

    /**
     * Runs on the main dispatcher, hides the WebView, shows the error layout and lets
     * ErrorViewUpdater fill it; the returned Job lets the caller cancel it.
     */
    fun showWebViewError(error: Int, url: String?): Job =
        lifecycleScope.launch(Dispatchers.Main) {
            binding?.webView?.isVisible = false
            binding?.contentError?.root?.isVisible = true
            ErrorViewUpdater(this@WebviewFragment, url, error).update()
        }

    override fun onReceivedError(errorCode: Int, description: String?, failingUrl: String?) {
        // Swipe-to-refresh is enabled for every error, but only failures under the two fixed
        // prefixes get further handling; other URLs are ignored.
        binding?.swipeToRefreshLayout?.isEnabled = true
        if (failingUrl?.startsWith("https://ext.torvenor.in") == true ||
            failingUrl?.startsWith("https://app.torvenor.in") == true
        ) {
            // Failed favicon requests do not affect the page, so they are dropped.
            if (failingUrl.contains("favicon")) {
                return
            }

            if (failingUrl.contains("gateway/login")) {
                // Login failures reload the page while retry is at most 4; starting from 0 that
                // gives five reloads, and the sixth failure falls through to the error view.
                if (viewModel.retry <= 4) {
                    viewModel.retry++
                    lifecycleScope.launch(Dispatchers.Main) {
                        binding?.webView?.reload()
                    }
                    binding?.webView?.isVisible = true
                    return
                }
            }

            // Any earlier error job is cancelled so it cannot overwrite the view this one shows.
            pageLoadErrorJob?.cancel()
            pageLoadErrorJob = showWebViewError(errorCode, description)
        }
    }

    override fun shouldInterceptRequest(
        request: WebResourceRequest?,
        error: WebResourceResponse?
    ) {
    }

    /**
     * Clearing flWebBin removes the popup WebView from the screen and ends the loading state it
     * started.
     */
    override fun onCloseWindow() {
        binding?.flWebBin?.removeAllViews()
        viewModel.loading.set(false)
    }

    override fun onCreateWindow(uri: Uri?, resultMsg: Message?) {
        // A popup with a URI is first handed to an external app; only when that throws, or there
        // is no URI, does it open inside the fragment.
        if (uri != null) {
            try {
                val intent =
                    Intent(Intent.ACTION_VIEW)
                intent.data = uri
                startActivity(intent)
                return
            } catch (e: Exception) {
            }
        }
        if (resultMsg != null) {
            // With a null uri, toString gives the text null, which never contains npci, so the
            // second message is chosen.
            val loadingMessageRef = if (uri.toString().contains("npci")) 2132017941 else 2132017710
            viewModel.loadingMessage.set(getString(loadingMessageRef))
            viewModel.loading.set(true)
            viewModel.progress.set(0)
            binding?.flWebBin?.removeAllViews()

            // The popup gets JavaScript but no multiple-window support, so links it opens in new
            // windows load in the popup itself instead of coming back here.
            webViewPopup = WebView(requireContext())
            webViewPopup?.settings?.javaScriptEnabled = true
            webViewPopup?.settings?.javaScriptCanOpenWindowsAutomatically = true
            webViewPopup?.settings?.setSupportMultipleWindows(false)
            webViewPopup?.settings?.useWideViewPort = false
            webViewPopup?.webViewClient = ViewModelWebViewClient(viewModel)
            webViewPopup?.webChromeClient = WebViewChromeClient(1, this)
            webViewPopup?.layoutParams =
                RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT
                )
            binding?.flWebBin?.addView(webViewPopup)

            // The popup loads only after its WebView is set on the transport and the message is
            // sent back; the cast throws if obj holds something else.
            val transport: WebView.WebViewTransport = resultMsg.obj as WebView.WebViewTransport
            transport.setWebView(webViewPopup)
            resultMsg.sendToTarget()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // hasInitializedRootView comes from BaseFragment; binding and client setup happen only for
        // the first view, and the !! calls throw if the view model has no clients yet.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true
            this.binding = WebviewFragmentBinding.bind(view)

            viewModel.url.set(viewModel.getUrl(torvenorViewModel, requireContext()))
            binding?.webView?.webViewClient = viewModel.webViewClient.get()!!
            binding?.webView?.webChromeClient = viewModel.webChromeClient.get()!!
        }

        // The loading text is reapplied on every view creation so a recreated view shows the
        // current message.
        binding?.tvLoadingMessage?.text = viewModel.loadingMessage.get()

        initListeners()
    }

    /**
     * Opens the system create-document picker named after the cached file; its result goes to
     * onFileSaveResult, which copies the bytes.
     */
    override fun onFileDownload(f: File, mime: String?) {
        Toast.makeText(
            requireContext(),
            resources.getString(R.string.save_file_to_storage),
            Toast.LENGTH_SHORT
        ).show()
        val intent = Intent(Intent.ACTION_CREATE_DOCUMENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = mime
        intent.putExtra(Intent.EXTRA_TITLE, f.name)
        // EXTRA_INITIAL_URI exists only from Android O, so older versions open the picker at its
        // default place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.putExtra(
                DocumentsContract.EXTRA_INITIAL_URI,
                Uri.parse("/Documents")
            )
        }
        fileSaveActivityLauncher.launch(intent)
    }

    /**
     * Only base64 data URLs with a PDF or plain-text prefix are saved. For example
     * data:text/plain;base64,XYZ splits into an empty string and XYZ, and the second part is
     * decoded. Any other URL leaves the array empty, so index 1 throws, the catch prints it and
     * nothing is saved.
     */
    override fun onDownloadStart(
        url: String?,
        userAgent: String?,
        contentDisposition: String?,
        mimetype: String?,
        contentLength: Long
    ) {
        if (url != null) {
            var strings: Array<String>? = arrayOf<String>()
            if (url.contains("data:application/pdf;base64,")) {
                strings = url.split("data:application/pdf;base64,").toTypedArray()
            } else if (url.contains("data:text/plain;base64,")) {
                strings = url.split("data:text/plain;base64,").toTypedArray()
            }

            try {
                val pdfAsBytes = Base64.decode(strings!![1], Base64.DEFAULT)
                val inputStream: InputStream = ByteArrayInputStream(pdfAsBytes)

                val formatter = SimpleDateFormat("dd_MM_yyyy", Locale.ENGLISH)
                val prefix = "FILE_${formatter.format(java.util.Date())}_"

                val mydir =
                    File(requireActivity().cacheDir.path + File.separator + "torvenor")
                // mkdir creates one level only, which is enough because the cache directory itself
                // already exists.
                if (!mydir.exists()) {
                    mydir.mkdir()
                }
                // The empty suffix gives a name with no extension, for example FILE_dd_MM_yyyy_
                // followed by a random part, inside cacheDir/torvenor.
                val file = File.createTempFile(
                    prefix,
                    "",
                    mydir
                )

                FileOutputStream(file.path).use { it.write(inputStream.readBytes()) }
                inputStream.close()

                // Stored so onFileSaveResult can copy this file once the user picks a target
                // document.
                viewModel.downloadedFile = file
                onFileDownload(file, mimetype)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onSafeBrowsingHit(
        request: WebResourceRequest?,
        threatType: Int,
        callback: SafeBrowsingResponse?
    ) {
        // Only the threat type is printed; the response object is not used here.
        println("threatType = $threatType")
    }

    override fun onShowFileChooser(
        callback: ValueCallback<Array<Uri>>?,
        fileChooserParams: WebChromeClient.FileChooserParams?
    ) {
        // The callback and params are kept in the view model so onFileChooserResult can answer the
        // page once the picker returns.
        viewModel.filePathCallback = callback
        viewModel.fileChooserParams = fileChooserParams
        fileChooserActivity.launch(fileChooserParams?.createIntent())
    }

    override fun onRequestFocus(windowObj: WebView?) {}

    override fun onGeolocationPermissionsShowPrompt(
        origin: String?,
        callback: GeolocationPermissions.Callback?
    ) {
        // Geolocation is always denied, and retain is false, so the page can ask again later.
        callback?.invoke(origin, false, false)
    }

    override fun onJsConfirm(
        view: WebView?,
        url: String?,
        message: String?,
        result: JsResult?
    ): Boolean {
        // Returning false leaves the confirm dialog unhandled here.
        return false
    }

    /**
     * From Android O the detail tells a crash from a system kill: a crash offers the WebView
     * update, a kill offers a restart; older versions always offer the update.
     */
    override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?) {
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                if (detail != null && detail.didCrash()) {
                    openDialogForError(
                        R.string.web_view_error_title,
                        R.string.webview_crash_error,
                        true
                    )
                } else {
                    openDialogForError(
                        R.string.web_view_error_title,
                        R.string.webview_crash_warn,
                        false
                    )
                }
            }
            else -> openDialogForError(
                R.string.web_view_error_title,
                R.string.webview_terminated_error,
                true
            )
        }
    }
}
