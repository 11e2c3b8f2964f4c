package co.belrabex.hyperkyc.utils

/** Answers of the permission bottom sheet. */
interface PermDialogCallback {
    fun onActionClick()

    fun onCancel()
}
