/*
 * Returns the host activity's view-model store; throws when the fragment is not attached.
 */
package co.belrabex.hyperkyc.ui

import androidx.lifecycle.ViewModelStore

internal fun VideoStatementFragment.activityViewModelStore(): ViewModelStore =
    requireActivity().viewModelStore
