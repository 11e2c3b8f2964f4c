/*
 * Handles a system back press according to an integer mode fixed at construction; the mode also
 * decides what type the owner is cast to. Modes 0 and 2 disable the callback, publish a null
 * "fileUri" under the "camera_capture" fragment-result key, then pop the fragment's navigation
 * back stack. Mode 1 passes the press to its owner, and mode 3 pops the owned NavController. Any
 * other mode lets a web view fragment close a popup, step back in history or show its cancel
 * prompt. If the owner and mode do not match, the cast throws ClassCastException on the first back
 * press, not at construction.
 */
package app.background

import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.camera.`in`.mycamera.mlkit.video.DigioVideoFragment
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import com.newrelic.agent.android.instrumentation.androidx.navigation.NavigationController
import `in`.torvenor.sdk.gateway.ui.WebviewFragment
import `in`.torvenor.sdk.kyc.mlkit.TorvenorMLCameraFragment

/**
 * The mode decides what owner is cast to. The NavController constructor always uses mode 3 and starts
 * disabled.
 */
class BackPressHandler private constructor(
    val owner: Any,
    val mode: Int,
    enabled: Boolean
) : OnBackPressedCallback(
    enabled
) {

    /**
     * Fragment owners start enabled, so they take back presses as soon as the callback is
     * registered.
     */
    constructor(owner: Fragment, mode: Int) : this(owner, mode, true)

    constructor(owner: NavController) : this(owner, 3, false)

    override fun handleOnBackPressed() {
        when(mode)
        {
            0 -> {
                // A disabled callback is skipped by the dispatcher, so a second press while the
                // pop is running goes to the next callback and does not repeat the result and pop.
                isEnabled = false
                // The result is set before the pop, so the "camera_capture" listener receives a
                // bundle whose fileUri is null.
                val bundle = bundleOf("fileUri" to null)
                val fragment = owner as TorvenorMLCameraFragment
                fragment.setFragmentResult("camera_capture", bundle)
                val navController = NavHostFragment.findNavController(fragment)
                if (navController !is NavController) {
                    navController.popBackStack()
                } else {
                    NavigationController.popBackStack(navController)
                }
            }

            1 -> {
                val flutterFragment = owner as Nb.n_2
                // The rest runs only when p returns true for "onBackPressed"; otherwise the press
                // is consumed and nothing else happens.
                if (flutterFragment.p("onBackPressed")) {
                    val delegate = flutterFragment.d
                    delegate.c()
                    val engine = delegate.b
                    // While b is still null, the press only logs a warning and no route is popped.
                    if (engine != null) {
                        engine.i.b.invokeMethod("popRoute", null)
                    } else {
                        LogInstrumentation.w(
                            "FlutterActivityAndFragmentDelegate",
                            "Invoked onBackPressed() before FlutterFragment was attached to an Activity."
                        )
                    }
                }
            }

            // Same sequence as mode 0, for the video fragment.
            2 -> {
                isEnabled = false
                val bundle = bundleOf("fileUri" to null)
                val fragment = owner as DigioVideoFragment
                fragment.setFragmentResult("camera_capture", bundle)
                val navController = NavHostFragment.findNavController(fragment)
                if (navController !is NavController) {
                    navController.popBackStack()
                } else {
                    NavigationController.popBackStack(navController)
                }
            }

            // This owner is created disabled, so this branch runs only after some caller sets
            // isEnabled to true.
            3 -> {
                (owner as NavController).popBackStack()
            }

            else -> {
                // Order matters: an open popup is closed first, then web history is walked back,
                // and the cancel prompt is shown only when neither applies.
                val fragment = owner as WebviewFragment
                // Close an open popup window first
                if (fragment.binding?.flWebBin != null) {
                    // Clearing the popup container also sets loading to false and progress to 100
                    // and destroys the popup view, then returns, so one press closes only the
                    // popup.
                    if (fragment.binding!!.flWebBin.childCount > 0) {
                        fragment.binding?.flWebBin?.removeAllViews()
                        fragment.viewModel.loading.set(false)
                        fragment.viewModel.progress.set(100)
                        fragment.webViewPopup?.destroy()
                        return
                    }
                }
                // History navigation is skipped when isTorvenorPage returns true, so those pages
                // go straight to the cancel prompt.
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
