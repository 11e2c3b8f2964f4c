/*
 * Returns the host activity's default ViewModel factory each time it is invoked; requireActivity
 * throws if the fragment is detached.
 */
package co.belrabex.hyperkyc.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.functions.Function0

class ActivityViewModelFactory2(private val f: Fragment) : Function0<ViewModelProvider.Factory> {
    override fun invoke() = f.requireActivity().defaultViewModelProviderFactory
}
