package app.kyc.webview

import com.newrelic.agent.android.instrumentation.androidx.navigation.NavigationController
import `in`.torvenor.sdk.kyc.offline.OkycScreen
import `in`.torvenor.sdk.kyc.offline.ui.OfflineKycFragment
import navigation.HostNavRouter
import app.bridge2.NavControllerLookup

/**
 * Pops the current top screen first, then navigates to the destination matching the view model's
 * screen state.
 */
internal fun OfflineKycFragment.navigateToScreen() {
    val b = binding
    if (b != null) {
        b.containerTop?.let { container ->
            val navController = NavControllerLookup.findNavController(container)
            // HostNavRouter controllers are popped through NavigationController.popBackStack, and
            // any other controller pops itself.
            if (navController !is HostNavRouter) {
                navController.popBack()
            } else {
                NavigationController.popBackStack(navController)
            }
        }
    }

    // A null or unlisted state falls back to the search screen.
    when (viewModel().screenState.value as OkycScreen?) {
        OkycScreen.SEARCH_SCREEN ->
            navigateTo(R.id.f_ok_search)

        OkycScreen.ACCOUNT_ADDED_SCREEN ->
            navigateTo(R.id.f_ok_select_address)

        OkycScreen.LOAD_SHARE_SCREEN -> {
            navigateTo(R.id.f_ok_load_share_code)

            binding?.containerBottom?.requestFocus()
        }

        else ->
            navigateTo(R.id.f_ok_search)
    }
}

/**
 * Does nothing when the binding or its top container is null.
 */
private fun OfflineKycFragment.navigateTo(destination: Int) {
    val navController = NavControllerLookup.findNavController(
        (binding?.containerTop ?: return)
    )

    navController.navigate(destination, null, null)
}
