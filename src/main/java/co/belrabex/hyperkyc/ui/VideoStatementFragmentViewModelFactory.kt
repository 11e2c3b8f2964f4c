/*
 * Returns the host activity's default view-model factory; throws when the fragment has no
 * activity.
 */
package co.belrabex.hyperkyc.ui

import androidx.lifecycle.ViewModelProvider

internal fun VideoStatementFragment.activityViewModelFactory(): ViewModelProvider.Factory =
    requireActivity().defaultViewModelProviderFactory
