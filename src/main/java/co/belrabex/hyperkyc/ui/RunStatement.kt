package co.belrabex.hyperkyc.ui

/**
 * Starts the video statement with the face preview.
 */
internal suspend fun VideoStatementFragment.runStatement() {
    // requireContext throws if the fragment is detached, so call only while attached.
    val context = requireContext()
    videoStatementVM.startStatement(context, facePreview)
}
