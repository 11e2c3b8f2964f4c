package app.background

import `in`.torvenor.sdk.kyc.mlkit.TorvenorMLCameraFragment

/**
 * Supplies, depending on [kind], the hosting activity's view-model store, its default
 * creation extras, its default view-model factory, or the fragment's own arguments.
 */
class FragmentOwnerProvider(val fragment: TorvenorMLCameraFragment, val kind: Int) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            // Kind 0 yields the activity's store, so view models are shared with the activity
            // rather than scoped to this fragment.
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            // Any kind other than 0, 1 or 2 falls through to the fragment's arguments, which must
            // be non-null.
            2 -> fragment.requireActivity().defaultViewModelProviderFactory
            else -> fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")
        }
    }
}
