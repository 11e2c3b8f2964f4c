package `in`.torvenor.sdk.kyc.mlkit

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.fenralin.sahi_trade_app.R

/**
 * The KYC camera screen: camera preview with face analysis and photo capture, with its helper
 * and error texts.
 */
open class TorvenorMLCameraFragment : Fragment() {
    @JvmField
    var HELPER_TEXT: String? = null

    @JvmField
    var HELPER_TEXT_TITLE: String? = null

    @JvmField
    var HELPER_TEXT_CAMERA: String? = null

    val torvenor_txt_description: TextView get() = requireView().requireViewById<TextView>(R.id.torvenor_txt_description)
    val torvenor_lnr_error: LinearLayout get() = requireView().requireViewById<LinearLayout>(R.id.torvenor_lnr_error)
    val torvenor_txt_message1: TextView get() = requireView().requireViewById<TextView>(R.id.torvenor_txt_message1)
    val torvenor_txt_message2: TextView get() = requireView().requireViewById<TextView>(R.id.torvenor_txt_message2)
    /** The direction the user is asked to turn to, and the up and right arrows that show it. */
    @JvmField
    var q1: String? = null
    val s: View get() = requireView().requireViewById<View>(R.id.torvenor_direction_up)
    val t: View get() = requireView().requireViewById<View>(R.id.torvenor_direction_right)

    val capture_button: CaptureButton get() = requireView().requireViewById<CaptureButton>(R.id.capture_button)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.torvenor_ml_camera_fragment, container, false)

    // Capture state that the photo-saved callback (app.bridge.ProxyListener kind 3) reads and sets.
    @JvmField
    var P = false

    @JvmField
    var p: Uri? = null

    @JvmField
    var U = false

    @JvmField
    var E = false

    @JvmField
    var F = false

    @JvmField
    var H = false

    @JvmField
    var J = false

    @JvmField
    var K = false

    lateinit var w: View
    lateinit var u: View
    lateinit var g: View
    lateinit var d: View
    @get:JvmName("getTView") @set:JvmName("setTView")
    lateinit var T: View

    /** Runs instead of the photo preview when [P] asked for it; nothing more is shown here. */
    open fun v() {}
}
