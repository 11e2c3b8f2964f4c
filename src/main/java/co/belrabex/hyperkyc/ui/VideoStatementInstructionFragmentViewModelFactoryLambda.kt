/*
 * Wraps one Fragment in a zero-argument function object, so code expecting a Function0 can get a
 * ViewModelProvider.Factory for that fragment only when it asks for one.
 */
package co.belrabex.hyperkyc.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import app.internal.getViewModelProviderFactory

// Supplies the host activity's default ViewModelProvider.Factory for activityViewModels.
class VideoStatementInstructionFragmentViewModelFactoryLambda(private val fragment: Fragment) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
    /**
     * Nothing is cached, so every call repeats the lookup on the held fragment.
     */
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.getViewModelProviderFactory("requireActivity().defaultViewModelProviderFactory");
    }
}
