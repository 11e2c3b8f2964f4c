/*
 * Drives a three-step NFC reading screen: it keeps the step models in a list and publishes the one
 * to show through a StateFlow. loadUIStates must run first; updateFlow then walks the list by
 * index, while updateStatus, retryFlow and the card and NFC callbacks jump to a named step and
 * move the index there. Each change replaces the published value.
 */
package co.belrabex.hyperkyc.ui.nfc

import android.app.Application
import android.os.Build
import android.util.Log
import co.belrabex.hyperkyc.ui.nfc.NFCUIFlowModel.NFCUIState
import co.belrabex.hyperkyc.ui.nfc.NFCUIFlowModel.NFCUIStatus
import co.belrabex.hyperkyc.utils.extensions.ANON_CLASS_PATTERN
import co.belrabex.hyperkyc.utils.extensions.isDebug
import co.belrabex.hyperkyc.utils.extensions.isRelease
import co.belrabex.hyperlogger.HyperLogger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class NFCReaderVM {

    /**
     * Each loadUIStates call appends three models, so a second call leaves duplicates and lookups
     * by state match the first copy.
     */
    private val nfcUIFlowModelList = arrayListOf<NFCUIFlowModel>()
    private val mutableUIModel: MutableStateFlow<NFCUIFlowModel?> = MutableStateFlow(null)
    /**
     * Read-only view of the same list, so the status that updateFlow writes in place shows here
     * too.
     */
    val uIStates: List<NFCUIFlowModel> = nfcUIFlowModelList
    val currentUIModel: StateFlow<NFCUIFlowModel?> = mutableUIModel

    /**
     * Index of the model that updateFlow publishes next.
     */
    private var currentFlowIndex = 0

    // Tag from the calling class name, without anonymous class suffixes and
    // limited to 23 characters before API 26.
    private fun logTag(): String {
        // The first frame is where this Throwable is built, so the class comes from this method's
        // own frame, and only the text after the last dot is kept.
        var tag = Throwable().stackTrace.firstOrNull()?.className?.substringAfterLast('.')
            ?: NFCReaderVM::class.java.canonicalName ?: "N/A"
        val matcher = ANON_CLASS_PATTERN.matcher(tag)
        if (matcher.find()) {
            tag = matcher.replaceAll("")
        }
        // Example: a 30-character tag on API 25 is cut to its first 23 characters, while newer
        // APIs keep it whole.
        if (tag.length > 23 && Build.VERSION.SDK_INT < 26) {
            tag = tag.substring(0, 23)
        }
        return tag
    }

    // Logs to HyperLogger and, in debug builds of BelraBex packages, to logcat.
    private fun logIfDebug(message: String) {
        HyperLogger.getInstance().log(HyperLogger.Level.DEBUG, "${logTag()} - $message")
        if (!isRelease()) {
            // Any failure in the reflective lookup falls back to the default, which fails the
            // package check below, so nothing reaches logcat.
            val packageName = runCatching {
                (Class.forName("android.app.AppGlobals").getMethod("getInitialApplication")
                    .invoke(null) as Application).packageName
            }.getOrDefault("")
            if (isDebug() && packageName.contains("co.belrabex")) {
                Log.println(Log.DEBUG, logTag(), message)
            }
        }
    }

    private fun disableOtherStates(state: NFCUIState) {
        nfcUIFlowModelList.forEach {
            if (it.uiState != state) {
                // Each match overwrites the published value in turn, and the caller's following
                // updateStatus sets the final one.
                mutableUIModel.value = it.copy(status = NFCUIStatus.Disabled)
            }
        }
    }

    fun currentStep() : String {
        return mutableUIModel.value?.uiState?.nfcStepId.orEmpty()
    }


    fun loadUIStates() {
        logIfDebug("loadUIStates() called ")
        nfcUIFlowModelList.addAll(
            listOf(
                NFCUIFlowModel(
                    uiState = NFCUIState.TurnOnNFC,
                    status = NFCUIStatus.Disabled,
                    counter =  1
                ),
                NFCUIFlowModel(
                    uiState = NFCUIState.TapChipCard,
                    status = NFCUIStatus.Disabled,
                    counter =  2
                ),
                NFCUIFlowModel(
                    uiState = NFCUIState.ConnectChip,
                    status = NFCUIStatus.Disabled,
                    counter =  3
                )
            )
        )
    }

    fun nfcTurnedOff() {
        logIfDebug("nfcTurnedOff() called ")
        nfcUIFlowModelList.forEach {
            if (it.uiState != NFCUIState.TurnOnNFC) {
                mutableUIModel.value = it.copy(status = NFCUIStatus.Disabled)
            }
        }
        updateStatus(NFCUIState.TurnOnNFC, NFCUIStatus.Disabled)
    }

    fun onCardDisconnected() {
        logIfDebug("onCardDisconnected() called ")
        // Acts only once some step has been published; before that the call only logs.
        if (mutableUIModel.value?.uiState != null) {
            disableOtherStates(NFCUIState.TapChipCard)
            updateStatus(NFCUIState.TapChipCard, NFCUIStatus.Failure)
        }
    }

    fun retryFlow() {
        val uiState = mutableUIModel.value?.uiState ?: return
        // A failure at the first step restarts that step, and a failure at any later step restarts
        // from TapChipCard.
        if (uiState == NFCUIState.TurnOnNFC) {
            disableOtherStates(NFCUIState.TurnOnNFC)
            updateStatus(NFCUIState.TurnOnNFC, NFCUIStatus.Processing)
        } else {
            disableOtherStates(NFCUIState.TapChipCard)
            updateStatus(NFCUIState.TapChipCard, NFCUIStatus.Processing)
        }
    }

    fun updateFlow() {
        logIfDebug("updateFlow() called  ")
        // Needs loadUIStates first: with three models, a fourth call with no updateStatus in
        // between throws IndexOutOfBoundsException.
        val flow = nfcUIFlowModelList[currentFlowIndex]
        // Unlike updateStatus, this sets the status on the stored model itself rather than on a
        // copy.
        flow.status = NFCUIStatus.Processing
        mutableUIModel.value = flow
        currentFlowIndex += 1
    }

    fun updateStatus(nfcUIState: NFCUIState, status: NFCUIStatus?) {
        logIfDebug("updateStatus() called with nfcUIState [${nfcUIState.textConfigKey}], status [${status?.name}]  ")
        val nfcRequiredResources =
            nfcUIFlowModelList.firstOrNull { it.uiState == nfcUIState } ?: return
        // Example: TapChipCard sits at index 1, so the next updateFlow publishes it again as
        // Processing and then moves on to ConnectChip.
        currentFlowIndex = nfcUIFlowModelList.indexOf(nfcRequiredResources)
        mutableUIModel.value = nfcRequiredResources.copy(status = status)
    }
}
