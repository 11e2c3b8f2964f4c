package `in`.torvenor.sdk.kyc.offline.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import app.kyc.binding.StepBinding
import app.kyc.offline.OfflineKycViewModel
import com.fenralin.sahi_trade_app.R

/**
 * Step container of the native offline-eKYC screens: status text and progress over the steps (top
 * container) and the hidden UIDAI page (bottom container), all read from the activity's
 * OfflineKycViewModel.
 */
class OfflineKycFragment : Fragment(R.layout.offline_kyc_fragment) {

    var binding: StepBinding? = null

    private val okycState: OfflineKycViewModel by activityViewModels {
        ViewModelProvider.NewInstanceFactory()
    }

    fun viewModel(): OfflineKycViewModel = okycState

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = StepBinding(view).also { it.setViewModel(okycState) }
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction().replace(R.id.containerBottom, OfflineKycWebView()).commit()
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}
