/*
 * Pops the current destination off the navigation controller found from containerTop, then
 * navigates to the screen for the view model's selected document type. Both steps look the
 * controller up again from containerTop. Without a binding or containerTop the pop is skipped and
 * navigateTo returns without navigating.
 */
package app.kyc.webview

import androidx.navigation.NavHostController
import androidx.navigation.Navigation as NavControllerLookup
import com.fenralin.sahi_trade_app.R
import com.newrelic.agent.android.instrumentation.androidx.navigation.NavigationController
import `in`.torvenor.sdk.kyc.offline.OkycScreen
import `in`.torvenor.sdk.kyc.offline.ui.OfflineKycFragment

internal fun OfflineKycFragment.navigateToScreen() {
    val b = binding
    if (b != null) {
        b.containerTop?.let { container ->
            val navController = NavControllerLookup.findNavController(container)
            // NavHostController controllers are popped through NavigationController.popBackStack, and
            // any other controller pops itself.
            if (navController !is NavHostController) {
                navController.popBackStack()
            } else {
                NavigationController.popBackStack(navController)
            }
        }
    }

    // AADHAAR and any type not listed go to f_ok_search, and OTP goes to f_ok_select_address.
    when (viewModel().selectedDocumentType.get()) {
        OkycScreen.AADHAAR ->
            navigateTo(R.id.f_ok_search)

        OkycScreen.OTP ->
            navigateTo(R.id.f_ok_select_address)

        OkycScreen.SHARE_CODE -> {
            navigateTo(R.id.f_ok_load_share_code)

            // Only the share code screen asks for focus on containerBottom afterwards.
            binding?.containerBottom?.requestFocus()
        }

        else ->
            navigateTo(R.id.f_ok_search)
    }
}

private fun OfflineKycFragment.navigateTo(destination: Int) {
    val navController = NavControllerLookup.findNavController(
        (binding?.containerTop ?: return)
    )

    navController.navigate(destination, null, null)
}
