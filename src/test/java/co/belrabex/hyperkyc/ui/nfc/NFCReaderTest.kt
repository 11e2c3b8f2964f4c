package co.belrabex.hyperkyc.ui.nfc

import android.app.Application
import android.view.View
import org.robolectric.RuntimeEnvironment
import co.belrabex.hyperkyc.ui.nfc.NFCUIFlowModel.NFCUIState
import co.belrabex.hyperkyc.ui.nfc.NFCUIFlowModel.NFCUIStatus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NFCReaderTest {
    @Test
    fun lostCardFailsTheTapStepAndRetryButtonRestartsIt() {
        val fragment = NFCReaderFragment()
        val vm = fragment.nfcReaderVM
        vm.loadUIStates()
        vm.updateFlow()
        vm.updateFlow()
        assertEquals("tapChipCard", vm.currentStep())

        vm.onCardDisconnected()
        assertEquals(NFCUIStatus.Failure, vm.currentUIModel.value?.status)

        NFCReaderClickListener(fragment, 0).onClick(View(RuntimeEnvironment.getApplication()))
        val model = vm.currentUIModel.value!!
        assertEquals(NFCUIState.TapChipCard, model.uiState)
        assertEquals(NFCUIStatus.Processing, model.status)
    }
}
