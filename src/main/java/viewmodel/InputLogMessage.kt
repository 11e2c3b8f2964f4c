package viewmodel

/** Log messages of [InputViewModel]; [kind] selects the message. */
class InputLogMessage(val viewModel: InputViewModel, val kind: Int) : () -> String {
    override fun invoke(): String = when (kind) {
        2 -> "InputViewModel onValueChanged() : value changed, current: ${viewModel.currentValue}"
        else -> "InputViewModel : $kind"
    }
}
