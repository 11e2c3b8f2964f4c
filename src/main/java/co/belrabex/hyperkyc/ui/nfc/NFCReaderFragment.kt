package co.belrabex.hyperkyc.ui.nfc

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import co.belrabex.hyperkyc.R
import co.belrabex.hypersnapsdk.utils.HyperSnapUIConfigUtil
import kotlinx.coroutines.launch

/** The NFC reader screen: its steps come from [nfcReaderVM]; the buttons retry, open NFC settings or close. */
class NFCReaderFragment : Fragment(R.layout.hk_fragment_nfc) {
    val nfcReaderVM = NFCReaderVM()
    @JvmField var granted: Boolean? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindNfcViews(view, listOf(R.string.hk_retry, R.string.hk_nfc_settings, R.string.hk_close), nfcReaderVM) {
            NFCReaderClickListener(this, it)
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

        /** Close: leaves the screen. */
        @JvmStatic
        fun onTertiaryButtonClick(fragment: NFCReaderFragment, view: View) {
            fragment.activity?.onBackPressed()
        }
    }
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
