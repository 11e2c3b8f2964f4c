/*
 * Shows a loading screen driven by the activity-wide MainVM: initViews styles the title, hint, top
 * bar, branding and background, then watches the animation, while observeLoadingUIStates follows
 * loadingUIStateFlow and only changes the UI for a CustomMessage. A Lottie update listener writes
 * Idle back into that same flow once the animation ends, so the fragment both reads and resets the
 * shared state. Text configs come from the arguments or, failing that, from saved state as two
 * parallel string lists. Every log line goes to HyperLogger, and only some debug runs also reach
 * logcat.
 */
package co.belrabex.hyperkyc.ui

import android.app.Application
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import co.belrabex.hyperkyc.R
import co.belrabex.hyperkyc.core.hv.uiConfigUtil
import co.belrabex.hyperkyc.databinding.HkFragmentLoadingBinding
import co.belrabex.hyperkyc.ui.custom.delegates.viewBinding
import co.belrabex.hyperkyc.ui.models.LoadingUIState
import co.belrabex.hyperkyc.ui.viewmodels.MainVM
import co.belrabex.hyperkyc.utils.extensions.ANON_CLASS_PATTERN
import co.belrabex.hyperkyc.utils.extensions.isDebug
import co.belrabex.hyperkyc.utils.extensions.isRelease
import co.belrabex.hyperlogger.HyperLogger
import co.belrabex.hypersnapsdk.utils.HyperSnapUIConfigUtil
import kotlinx.coroutines.launch

class LoadingFragment : BaseFragment(R.layout.hk_fragment_loading) {

    /**
     * Scoped to the activity, so the loading state flow is the same instance other screens of that
     * activity see.
     */
    private val mainVM: MainVM by activityViewModels()
    private val binding by viewBinding(HkFragmentLoadingBinding::bind)
    /**
     * Set in onViewCreated and written back in onSaveInstanceState; stays null when neither source
     * holds a map.
     */
    private var textConfigs: Map<String, String>? = null

    private fun observeLoadingUIStates() {
        logCall(Log.DEBUG, "observeLoadingUIStates() called")
        // The view's lifecycle scope means collection stops with the view, so binding is not
        // touched after it is gone.
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs while the fragment's view is at least CREATED and ends when the view
            // is destroyed.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                mainVM.loadingUIStateFlow.collect { state ->
                    when (state) {
                        is LoadingUIState.Idle -> {
                            logCall(Log.DEBUG, "observeLoadingUIState() state $state")
                        }

                        is LoadingUIState.Shown -> {
                            logCall(Log.DEBUG, "observeLoadingUIState() state $state")
                        }

                        is LoadingUIState.CustomMessage -> {
                            logCall(Log.DEBUG, "observeLoadingUIState() state $state")
                            // The new text stays until the next CustomMessage; Idle and Shown do
                            // not restore the original hint.
                            binding.tvDesc.text = state.msg
                        }
                    }
                }
            }
        }
    }

    override fun initViews() {
        logCall(Log.DEBUG, "initViews() called")
        binding.apply {
            // Hide back button
            hkLayoutTopBar.ivBack.isInvisible = true

            HyperSnapUIConfigUtil.getInstance().customiseApiLoadingTitleText(tvTitle)
            HyperSnapUIConfigUtil.getInstance().customiseApiLoadingHintText(tvDesc)

            uiConfigUtil.customiseBackButtonIcon(hkLayoutTopBar.ivBack)
            uiConfigUtil.customiseClientLogo(hkLayoutTopBar.hkClientLogo)
            uiConfigUtil.customiseBrandingColor(includeBranding.tvBranding)

            // Once the animation has finished with a repeat count of 1, stop listening and reset the loading state
            lottieAnimView.removeAllUpdateListeners()
            lottieAnimView.addAnimatorUpdateListener {
                // Both conditions must hold: the animator is set to repeat once and the current
                // frame is at the end of a run.
                if (it.repeatCount == 1 && it.animatedFraction == 1f) {
                    lifecycleScope.launch {
                        // Clearing the listeners stops later frames from setting Idle again.
                        lottieAnimView.removeAllUpdateListeners()
                        mainVM.loadingUIStateFlow.value = LoadingUIState.Idle
                    }
                }
            }

            // Branding row is shown or hidden once here, not updated later.
            includeBranding.llBrandingRoot.isVisible = mainVM.shouldShowBranding()
            loadBackground(mainVM.uiConfigData?.backgroundImageUrl)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        logCall(Log.VERBOSE, "onViewCreated() called with: view = $view, savedInstanceState = $savedInstanceState")
        // Arguments win; toMap copies the map, and a value that is not a Map leaves this null.
        textConfigs = (arguments?.get(ARG_KEY_TEXT_CONFIGS) as? Map<String, String>)?.toMap()
        if (savedInstanceState != null && textConfigs == null) {
            val keys = savedInstanceState.getStringArrayList(TEXT_CONFIGS_KEYS)
            val values = savedInstanceState.getStringArrayList(TEXT_CONFIGS_VALUE)
            if (keys != null && values != null) {
                // zip pairs by position and stops at the shorter list; for example, keys [a, b]
                // with values [x] give {a=x}.
                textConfigs = keys.zip(values).toMap()
            }
        }
        super.onViewCreated(view, savedInstanceState)
        // Observation starts after super.onViewCreated, once the base setup has run.
        observeLoadingUIStates()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        logCall(Log.DEBUG, "onSaveInstanceState() called with: outState = $outState")
        textConfigs?.let {
            // Keys and values come from the same map, so their order matches and the indices line
            // up on restore.
            outState.putStringArrayList(TEXT_CONFIGS_KEYS, ArrayList(it.keys))
            outState.putStringArrayList(TEXT_CONFIGS_VALUE, ArrayList(it.values))
        }
    }

    // Builds a log tag from the calling class name
    private fun callerTag(): String {
        // The first stack frame is callerTag itself, so "co.belrabex.hyperkyc.ui.LoadingFragment"
        // becomes "LoadingFragment".
        var tag = Throwable().stackTrace.firstOrNull()?.className?.substringAfterLast('.')
            ?: LoadingFragment::class.java.canonicalName ?: "N/A"
        val matcher = ANON_CLASS_PATTERN.matcher(tag)
        if (matcher.find()) {
            tag = matcher.replaceAll("")
        }
        // Log tags are limited to 23 characters before API 26
        if (tag.length > 23 && Build.VERSION.SDK_INT < 26) {
            // For example, a 30-character tag keeps only its first 23 characters.
            tag = tag.substring(0, 23)
        }
        return tag
    }

    // Sends the message to HyperLogger and, for debug builds of the SDK's own apps, to logcat
    private fun logCall(priority: Int, message: String) {
        // The priority argument is ignored here; HyperLogger always gets DEBUG level.
        HyperLogger.getInstance().log(HyperLogger.Level.DEBUG, "${callerTag()} - $message ")
        if (!isRelease()) {
            // Any failure of the reflective lookup yields the default, so logcat output needs both
            // a debug build and a resolved package name containing "co.belrabex".
            val packageName = runCatching {
                (Class.forName("android.app.AppGlobals").getMethod("getInitialApplication")
                    .invoke(null) as Application).packageName
            }.getOrDefault("")
            if (isDebug() && packageName.contains("co.belrabex")) {
                // Only logcat output uses the requested priority.
                Log.println(priority, callerTag(), "$message ")
            }
        }
    }

    companion object {
        const val ARG_LOADING_MSG = "loading_message"
        const val ARG_KEY_TEXT_CONFIGS = "textConfigs"
        /**
         * Bundle keys for the parallel key and value lists that hold textConfigs across
         * recreation.
         */
        private const val TEXT_CONFIGS_KEYS = "textConfigKeys"
        private const val TEXT_CONFIGS_VALUE = "textConfigValues"
    }
}
