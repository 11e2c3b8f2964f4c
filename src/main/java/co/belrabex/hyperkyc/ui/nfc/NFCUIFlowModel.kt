package co.belrabex.hyperkyc.ui.nfc

/** One step of the NFC reader screen, numbered by [counter] in the order the steps run. */
data class NFCUIFlowModel(
    val uiState: NFCUIState,
    var status: NFCUIStatus?,
    val counter: Int
) {
    /** The NFC reader steps, with the step id reported to the flow and the key of their texts. */
    enum class NFCUIState(val nfcStepId: String, val textConfigKey: String) {
        TurnOnNFC("turnOnNFC", "nfc_turn_on"),
        TapChipCard("tapChipCard", "nfc_tap_chip_card"),
        ConnectChip("connectChip", "nfc_connect_chip")
    }

    enum class NFCUIStatus {
        Disabled,
        Failure,
        Processing
    }
}
