/*
 * Supplies the host activity's default ViewModel factory on each call, read through
 * requireActivity on the wrapped fragment.
 */
package co.belrabex.hyperkyc.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.functions.Function0

class ActivityViewModelFactory4(private val f: Fragment) : Function0<ViewModelProvider.Factory> {
    override fun invoke() = f.requireActivity().defaultViewModelProviderFactory
}
