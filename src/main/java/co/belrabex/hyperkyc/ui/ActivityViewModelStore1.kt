/*
 * Returns the host activity's ViewModelStore when invoked, so ViewModels kept there are shared
 * across that activity's fragments.
 */
package co.belrabex.hyperkyc.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.functions.Function0

class ActivityViewModelStore1(private val f: Fragment) : Function0<ViewModelStore> {
    override fun invoke() = f.requireActivity().viewModelStore
}
