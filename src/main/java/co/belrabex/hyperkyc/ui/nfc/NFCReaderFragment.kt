package co.belrabex.hyperkyc.ui.nfc

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import co.belrabex.hyperkyc.R
import co.belrabex.hyperkyc.ui.HKMainActivity
import co.belrabex.hyperkyc.ui.models.FinishWithResultEvent
import co.belrabex.hyperkyc.ui.nfc.NFCUIFlowModel.NFCUIState
import co.belrabex.hyperkyc.ui.nfc.NFCUIFlowModel.NFCUIStatus
import co.belrabex.hyperkyc.ui.viewmodels.MainVM
import co.belrabex.hyperkyc.webCore.ui.HKWebCoreActivity
import co.belrabex.hypersnapsdk.activities.HVNFCReaderActivity
import co.belrabex.hypersnapsdk.utils.HyperSnapUIConfigUtil
import kotlinx.coroutines.launch

/**
 * The NFC reader screen: its steps come from [nfcReaderVM]; at the last step the vendor's chip
 * reader runs and its answer completes the module. The buttons retry, open NFC settings or close.
 */
class NFCReaderFragment : Fragment(R.layout.hk_fragment_nfc) {
    val nfcReaderVM = NFCReaderVM()
    @JvmField var granted: Boolean? = null

    private val mainVM: MainVM by activityViewModels()

    private val chipReader = registerForActivityResult(StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) mainVM.moduleResult.complete(result.data?.getStringExtra(HKWebCoreActivity.EXTRA_RESULT))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindNfcViews(view, listOf(R.string.hk_retry, R.string.hk_nfc_settings, R.string.hk_close), nfcReaderVM) {
            NFCReaderClickListener(this, it)
        }
        viewLifecycleOwner.lifecycleScope.launch {
            nfcReaderVM.currentUIModel.collect { model ->
                if (model?.uiState == NFCUIState.ConnectChip && model.status == NFCUIStatus.Processing) {
                    chipReader.launch(Intent(requireContext(), HVNFCReaderActivity::class.java)
                        .putExtra(HKWebCoreActivity.EXTRA_MODULE_ID, mainVM.currentModuleId))
                }
            }
        }
    }

    companion object {
        /** The NFC permission result. */
        @JvmStatic
        fun q(fragment: NFCReaderFragment, granted: Boolean) {
            fragment.granted = granted
        }

        /** Retry: runs the current step again. */
        @JvmStatic
        fun onPrimaryButtonClick(fragment: NFCReaderFragment, view: View) {
            fragment.nfcReaderVM.retryFlow()
        }

        /** Turn on NFC: opens the system NFC settings. */
        @JvmStatic
        fun onSecondaryButtonClick(fragment: NFCReaderFragment, view: View) {
            fragment.activity?.startActivity(Intent(Settings.ACTION_NFC_SETTINGS))
        }

        /** Close: ends the session. */
        @JvmStatic
        fun onTertiaryButtonClick(fragment: NFCReaderFragment, view: View) {
            fragment.closeSession()
        }

        /** The status of a session the user closed. */
        const val STATUS_USER_CANCELLED = "user_cancelled"
    }
}

/** Ends the main screen's session as closed by the user. */
internal fun Fragment.closeSession() {
    (activity as HKMainActivity).finishWithResult(FinishWithResultEvent(NFCReaderFragment.STATUS_USER_CANCELLED))
}

/**
 * Binds the NFC layout: its buttons get [labels] and [listener]'s listener for their index (the
 * rest are hidden); the title shows [vm]'s current step, in the text config's words when it has them.
 */
internal fun Fragment.bindNfcViews(view: View, labels: List<Int>, vm: NFCReaderVM?, listener: (Int) -> View.OnClickListener) {
    listOf(R.id.btnPrimary, R.id.btnSecondary, R.id.btnTertiary, R.id.btnQuaternary).forEachIndexed { index, id ->
        val button = view.findViewById<Button>(id)!!
        button.isVisible = index < labels.size
        if (button.isVisible) {
            button.setText(labels[index])
            button.setOnClickListener(listener(index))
        }
    }
    vm ?: return
    vm.loadUIStates()
    vm.updateFlow()
    viewLifecycleOwner.lifecycleScope.launch {
        vm.currentUIModel.collect { model ->
            val key = model?.uiState?.textConfigKey ?: return@collect
            view.findViewById<TextView>(R.id.tvTitle)!!.text = HyperSnapUIConfigUtil.getInstance().textConfig[key] ?: key
        }
    }
}
