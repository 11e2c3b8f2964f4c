/*
 * Holds the observable state behind a gateway web view and builds the URL it opens. Construction
 * fills two lookup tables keyed by WebViewClient error codes, one for heading text and one for
 * icon drawables, then installs a web client and a chrome client, each given this instance. getUrl
 * reads settings from a TorvenorViewModel, writes a fresh transaction id back onto it, and joins
 * host, path segments and URL-encoded query values into one string. Loading, network, geolocation
 * and file-chooser fields are public and mutable, so other code can read and set them.
 */
package `in`.torvenor.sdk.gateway.viewmodel

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import app.kyc.offline.ViewModelFactory
import sdk.webview.WebViewChromeClient
import webview.ViewModelWebViewClient

import android.content.Context
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.webkit.GeolocationPermissions
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebViewClient

import androidx.annotation.ColorRes
import androidx.annotation.Keep
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation

import com.fenralin.sahi_trade_app.R
import `in`.torvenor.sdk.gateway.model.JSInterface
import `in`.torvenor.sdk.gateway.enums.TorvenorEnvironment
import `in`.torvenor.sdk.gateway.enums.TorvenorServiceMode
import `in`.torvenor.sdk.gateway.ui.WebViewCallback

import java.io.File
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.security.SecureRandom

import org.json.JSONObject

/**
 * Keep stops code shrinking from removing or renaming the class; it is open, so it can be
 * subclassed.
 */
@Keep
@Instrumented
open class WebViewModel : ViewModel() {

    val url = ObservableField<String>()
    val webViewClient = ObservableField<ViewModelWebViewClient>()
    val webChromeClient = ObservableField<WebViewChromeClient>()

    val loading = ObservableBoolean(true)
    val loadingMessage = ObservableField("")
    val jsInterfaces = ArrayList<JSInterface>()

    /**
     * Holds a string resource id, not text; it starts as torvenor_cancel_message and is changed
     * only through setCancelMessage.
     */
    private var cancelMessage: Int = R.string.torvenor_cancel_message
    var webViewCallback: WebViewCallback? = null
    var timedOut: Boolean = false

    // Network error logic
    var internet: ObservableBoolean = ObservableBoolean(true)
    /**
     * Starts at 1, and nothing in this class changes it.
     */
    var retry: Int = 1
    var progress: ObservableInt = ObservableInt(0)

    var geoLocationOrigin: String? = null
    var geoLocationPermissionCallback: GeolocationPermissions.Callback? = null

    var fileChooserParams: WebChromeClient.FileChooserParams? = null
    var filePathCallback: ValueCallback<Array<Uri>>? = null
    var downloadedFile: File? = null

    /**
     * Looking up an error code that was never put in either map gives null, so callers get null
     * for unlisted codes.
     */
    val errorHeadingTextMap: HashMap<Int, String> = HashMap()
    val errorIconMap: HashMap<Int, Int> = HashMap()

    /**
     * Property initialisers run before this block, and the maps are filled before either client
     * gets a reference to this instance.
     */
    init {
        createErrorMap()
        webViewClient.set(ViewModelWebViewClient(this))
        webChromeClient.set(WebViewChromeClient(2, this))
    }

    private fun createErrorMap() {
        errorHeadingTextMap[WebViewClient.ERROR_UNKNOWN] = "Generic error"
        errorHeadingTextMap[WebViewClient.ERROR_HOST_LOOKUP] = "Server or proxy hostname lookup failed"
        errorHeadingTextMap[WebViewClient.ERROR_UNSUPPORTED_AUTH_SCHEME] = "Unsupported authentication scheme (not basic or digest)"
        errorHeadingTextMap[WebViewClient.ERROR_AUTHENTICATION] = "User authentication failed on server"
        errorHeadingTextMap[WebViewClient.ERROR_PROXY_AUTHENTICATION] = "User authentication failed on proxy"
        errorHeadingTextMap[WebViewClient.ERROR_CONNECT] = "Failed to connect to the server"
        errorHeadingTextMap[WebViewClient.ERROR_IO] = "Failed to read or write to the server"
        errorHeadingTextMap[WebViewClient.ERROR_TIMEOUT] = "Connection timed out"
        errorHeadingTextMap[WebViewClient.ERROR_REDIRECT_LOOP] = "Too many redirects"
        errorHeadingTextMap[WebViewClient.ERROR_UNSUPPORTED_SCHEME] = "Unsupported URI scheme"
        errorHeadingTextMap[WebViewClient.ERROR_FAILED_SSL_HANDSHAKE] = "Failed to perform SSL handshake"
        errorHeadingTextMap[WebViewClient.ERROR_BAD_URL] = "Malformed URL"
        errorHeadingTextMap[WebViewClient.ERROR_FILE] = "Generic file error"
        errorHeadingTextMap[WebViewClient.ERROR_FILE_NOT_FOUND] = "File not found"
        errorHeadingTextMap[WebViewClient.ERROR_TOO_MANY_REQUESTS] = "Too many requests during this load"
        // Only on Android O or later is this code given a heading or an icon; on older devices
        // both lookups return null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            errorHeadingTextMap[WebViewClient.ERROR_UNSAFE_RESOURCE] = "Resource load was canceled by Safe Browsing"
        }

        errorIconMap[WebViewClient.ERROR_UNKNOWN] = R.drawable.torvenor_icon_gateway_internet_off
        errorIconMap[WebViewClient.ERROR_HOST_LOOKUP] = R.drawable.torvenor_icon_gateway_host_error
        errorIconMap[WebViewClient.ERROR_UNSUPPORTED_AUTH_SCHEME] = R.drawable.torvenor_icon_gateway_alert_warning
        errorIconMap[WebViewClient.ERROR_AUTHENTICATION] = R.drawable.torvenor_icon_gateway_alert_warning
        errorIconMap[WebViewClient.ERROR_PROXY_AUTHENTICATION] = R.drawable.torvenor_icon_gateway_alert_warning
        errorIconMap[WebViewClient.ERROR_CONNECT] = R.drawable.torvenor_icon_gateway_host_error
        errorIconMap[WebViewClient.ERROR_IO] = R.drawable.torvenor_icon_gateway_request_error
        errorIconMap[WebViewClient.ERROR_TIMEOUT] = R.drawable.torvenor_icon_gateway_time_out
        errorIconMap[WebViewClient.ERROR_REDIRECT_LOOP] = R.drawable.torvenor_icon_gateway_request_error
        errorIconMap[WebViewClient.ERROR_UNSUPPORTED_SCHEME] = R.drawable.torvenor_icon_gateway_host_error
        errorIconMap[WebViewClient.ERROR_FAILED_SSL_HANDSHAKE] = R.drawable.torvenor_icon_gateway_security_off
        errorIconMap[WebViewClient.ERROR_BAD_URL] = R.drawable.torvenor_icon_gateway_security_off
        errorIconMap[WebViewClient.ERROR_FILE] = R.drawable.torvenor_icon_gateway_internet_off
        errorIconMap[WebViewClient.ERROR_FILE_NOT_FOUND] = R.drawable.torvenor_icon_gateway_internet_off
        errorIconMap[WebViewClient.ERROR_TOO_MANY_REQUESTS] = R.drawable.torvenor_icon_gateway_request_error
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            errorIconMap[WebViewClient.ERROR_UNSAFE_RESOURCE] = R.drawable.torvenor_icon_puzzle_pieces
        }
    }

    /**
     * Resolves the colour resource, masks off the alpha byte and prints six lowercase hex digits.
     * For example, 0xFF3F51B5 masks to 0x3F51B5, is formatted as "3f51b5" and is returned as
     * "#3f51b5". If the lookup throws, the preset "#3F51B5" is returned unchanged.
     */
    private fun getColorFromHex(context: Context, @ColorRes colorRes: Int): String {
        var hex = "#3F51B5"
        try {
            hex = String.format(
                "%06x", context.getColor(
                    colorRes
                ) and 0x00ffffff
            )
            hex = "#$hex"
        } catch (e: Exception) {
        }
        return hex
    }

    /**
     * Builds a result shaped like host +
     * "/#/gateway/login/{documentId}/{txnId}/{identifier}?k=v&...". Calling it has a side effect:
     * it replaces txnId on the given TorvenorViewModel. Its result differs on every call, even
     * with the same inputs.
     */
    fun getUrl(torvenorViewModel: TorvenorViewModel, context: Context): String {
        val torvenorConfig = torvenorViewModel.config

        // Any environment not listed here falls back to the same host as PRODUCTION.
        val urlPrefix: String = when (torvenorConfig.environment) {
            TorvenorEnvironment.SANDBOX -> "https://ext.torvenor.in"
            TorvenorEnvironment.PRODUCTION -> "https://app.torvenor.in"
            TorvenorEnvironment.DEVELOPMENT -> "https://dev-app.torvenor.in"
            else -> "https://app.torvenor.in"
        }

        // Every call makes a fresh id such as "0.7315..." and overwrites txnId on torvenorViewModel,
        // so the stored id always matches the last URL built.
        val txnId = SecureRandom().nextDouble().toString()
        torvenorViewModel.txnId = txnId

        // Path segments are appended raw, without encoding. Because they follow "#", everything
        // appended after the host, the query string included, is part of the URI fragment.
        val prefix = StringBuilder(urlPrefix)
        prefix.append("/#/gateway/login/")
        prefix.append(torvenorViewModel.documentId)
        prefix.append("/")
        prefix.append(txnId)
        prefix.append("/")
        prefix.append(torvenorViewModel.identifier)

        // Later writes to a key replace earlier ones. The additionalData loop runs last, so an
        // entry such as "dg_method" to "x" turns into "method" and replaces the value set by
        // serviceMode.
        val queryParams = HashMap<String, String?>()

        val logo = torvenorConfig.logo
        if (!TextUtils.isEmpty(logo)) {
            queryParams["logo"] = logo
        }

        val tokenId = torvenorViewModel.tokenId
        if (!TextUtils.isEmpty(tokenId)) {
            queryParams["token_id"] = tokenId
        }

        // FP and IRIS both send method=biometric, and IRIS also adds bioMode=iris. Other service
        // modes add neither key.
        if (torvenorConfig.serviceMode == TorvenorServiceMode.FP) {
            queryParams["method"] = "biometric"
        }

        if (torvenorConfig.serviceMode == TorvenorServiceMode.FACE) {
            queryParams["method"] = "face"
        }

        if (torvenorConfig.serviceMode == TorvenorServiceMode.IRIS) {
            queryParams["method"] = "biometric"
            queryParams["bioMode"] = "iris"
        }

        // This is added whatever aarVersion holds. A null value reaches the StringBuilder as null
        // and is written as the text "null".
        queryParams["android_sdk_version"] = torvenorViewModel.aarVersion

        // The key is left out entirely when otherParams or its whitelabelType is null.
        val whiteLabelType: String? = torvenorConfig.otherParams?.whitelabelType
        if (whiteLabelType != null) {
            queryParams["whitelabel_type"] = whiteLabelType
        }

        val theme = torvenorConfig.theme
        if (theme != null) {
            val themeJson = JSONObject()

            // A positive primaryColor is treated as a colour resource id and turned into
            // "#rrggbb". If it is zero or negative, primaryColorHex is used, but only when it is
            // non-empty, and it is passed on as given. If both are unset, the key is omitted.
            if (theme.primaryColor > 0) {
                themeJson.put("PRIMARY_COLOR", getColorFromHex(context, theme.primaryColor))
            } else if (!TextUtils.isEmpty(theme.primaryColorHex)) {
                themeJson.put("PRIMARY_COLOR", theme.primaryColorHex)
            }

            // Uses the same rule as the primary colour: the resource id wins over the hex string.
            if (theme.secondaryColor > 0) {
                themeJson.put("SECONDARY_COLOR", getColorFromHex(context, theme.secondaryColor))
            } else if (!TextUtils.isEmpty(theme.secondaryColorHex)) {
                themeJson.put("SECONDARY_COLOR", theme.secondaryColorHex)
            }

            // Font fields are each sent only when non-empty, with no check that they agree with
            // each other.
            if (!TextUtils.isEmpty(theme.fontFamily)) {
                themeJson.put("FONT_FAMILY", theme.fontFamily)
            }

            if (!TextUtils.isEmpty(theme.fontUrl)) {
                themeJson.put("FONT_URL", theme.fontUrl)
            }

            if (!TextUtils.isEmpty(theme.fontFormat)) {
                themeJson.put("FONT_FORMAT", theme.fontFormat)
            }

            // If serialising fails, the theme parameter is left out and the URL is
            // still returned.
            try {
                val themeString = JSONObjectInstrumentation.toString(themeJson)
                queryParams["theme"] = themeString
            } catch (e: Exception) {
            }
        }

        // Get all additionalData
        val additionalData = torvenorViewModel.additionalData
        // A null or empty map adds nothing. Each key loses a leading "dg_" once, so "dg_lang"
        // becomes "lang" and "dg_dg_x" becomes "dg_x". Keys without that prefix are used
        // unchanged.
        if (additionalData != null && additionalData.isNotEmpty()) {
            for ((rawKey, value) in additionalData) {
                var key = rawKey;
                if (key.startsWith("dg_")) {
                    key = key.substring(3)
                }
                queryParams[key] = value
            }
        }

        var isFirst = false
        for (param in queryParams) {
            // The first entry gets "?" and every later one "&"; despite its name, isFirst is true
            // once a parameter has been written. Keys go in as they are, values are URL-encoded,
            // and HashMap iteration order decides the parameter order.
            prefix.append(if (!isFirst) "?" else "&").append(param.key).append("=")
                .append(param.value?.let { URLEncoder.encode(it, StandardCharsets.UTF_8.toString()) })
            isFirst = true
        }

        return prefix.toString()
    }

    /**
     * Returns a string resource id, which callers must resolve against a Context.
     */
    fun getCancelMessage(): Int {
        return cancelMessage
    }

    /**
     * Takes a string resource id and performs no check that it is valid.
     */
    fun setCancelMessage(cancelMessage: Int) {
        this.cancelMessage = cancelMessage;
    }

    companion object {
        /**
         * JvmField makes Java see this as a static field, WebViewModel.Factory, instead of a
         * getter on the companion object.
         */
        @JvmField
        val Factory: ViewModelProvider.Factory = ViewModelFactory(2)
    }
}
