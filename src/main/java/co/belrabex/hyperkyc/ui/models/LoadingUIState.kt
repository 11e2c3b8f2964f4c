package co.belrabex.hyperkyc.ui.models

/** What the loading screen shows besides its title and hint. */
sealed class LoadingUIState {
    object Idle : LoadingUIState()

    object Shown : LoadingUIState()

    data class CustomMessage(val msg: String) : LoadingUIState()
}
