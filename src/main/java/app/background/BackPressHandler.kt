package app.background

import androidx.fragment.app.I_2
import com.camera.`in`.mycamera.mlkit.video.DigioVideoFragment
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import com.newrelic.agent.android.instrumentation.androidx.navigation.NavigationController
import app.bridge2.S2
import app.bridge2.z3_2
import `in`.torvenor.sdk.gateway.ui.WebviewFragment
import `in`.torvenor.sdk.kyc.mlkit.TorvenorMLCameraFragment
import o2.L_2
import o2.w_2

/**
 * The mode decides what owner is cast to. The w_2 constructor always uses mode 3 and starts
 * disabled.
 */
class BackPressHandler private constructor(
    val owner: Any,
    val mode: Int,
    enabled: Boolean
) : f.s_2(
    enabled
) {

    constructor(owner: I_2, mode: Int) : this(owner, mode, true)

    constructor(owner: w_2) : this(owner, 3, false)

    override fun handleOnBackPressed() {
        when(mode)
        {
            0 -> {
                // The callback is disabled before navigating away, so a later back press is not
                // routed here again.
                isEnabled = false
                // A camera_capture result with a null fileUri tells the receiver that no file was
                // captured.
                val bundle = z3_2.a("fileUri" to null)
                val fragment = owner as TorvenorMLCameraFragment
                d5.n_2.a(fragment, "camera_capture", bundle)
                val navController = S2.a(fragment)
                if (navController !is L_2) {
                    navController.o()
                } else {
                    NavigationController.popBackStack(navController)
                }
            }

            1 -> {
                val flutterFragment = owner as Nb.n_2
                // Back reaches Flutter only when p("onBackPressed") allows it. popRoute is sent
                // only if an engine is attached; otherwise just a warning is logged.
                if (flutterFragment.p("onBackPressed")) {
                    val delegate = flutterFragment.d
                    delegate.c()
                    val engine = delegate.b
                    if (engine != null) {
                        (engine.i.b as Wb.r_2).a("popRoute", null, null)
                    } else {
                        LogInstrumentation.w(
                            "FlutterActivityAndFragmentDelegate",
                            "Invoked onBackPressed() before FlutterFragment was attached to an Activity."
                        )
                    }
                }
            }

            // Same as mode 0, but for the video fragment.
            2 -> {
                isEnabled = false
                val bundle = z3_2.a("fileUri" to null)
                val fragment = owner as DigioVideoFragment
                d5.n_2.a(fragment, "camera_capture", bundle)
                val navController = S2.a(fragment)
                if (navController !is L_2) {
                    navController.o()
                } else {
                    NavigationController.popBackStack(navController)
                }
            }

            3 -> {
                (owner as w_2).o()
            }

            else -> {
                val fragment = owner as WebviewFragment
                // Close an open popup window first
                if (fragment.binding?.popupContainer != null) {
                    if (fragment.binding!!.popupContainer.childCount > 0) {
                        fragment.binding?.popupContainer?.removeAllViews()
                        // Loading is set to false and progress to 100, so the indicators read as
                        // finished once the popup is gone.
                        fragment.viewModel.loading.f(false)
                        fragment.viewModel.progress.f(100)
                        fragment.webViewPopup?.destroy()
                        return
                    }
                }
                if (!fragment.isTorvenorPage()) {
                    val webView = fragment.binding?.webView
                    if (webView != null && webView.canGoBack()) {
                        fragment.binding?.webView?.goBack()
                        return
                    }
                }
                fragment.showCancel()
            }
        }
    }
}
