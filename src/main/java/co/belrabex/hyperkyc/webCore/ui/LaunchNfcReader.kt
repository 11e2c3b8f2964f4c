/*
 * Activity extension that hands an NFC reader UI state straight to startNFCFlow.
 */
package co.belrabex.hyperkyc.webCore.ui

import co.belrabex.hyperkyc.ui.models.WorkflowUIState

internal fun HKWebCoreActivity.launchNfcReader(nfcUiState: WorkflowUIState.NFCReader) {
    startNFCFlow(nfcUiState)
}
