/*
 * Wraps one Fragment in a zero-argument function object whose invoke yields a ViewModelStore
 * through getViewModelStore on that fragment.
 */
package co.belrabex.hyperkyc.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import app.internal.getViewModelStore

// Supplies the host activity's ViewModelStore for activityViewModels.
class VideoStatementInstructionFragmentViewModelStoreLambda(private val fragment: Fragment) : Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
    /**
     * The store is resolved anew on each call, not at construction.
     */
    override fun invoke(): ViewModelStore {
        return fragment.getViewModelStore("requireActivity().viewModelStore");
    }
}
