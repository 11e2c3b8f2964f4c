/*
 * Gives the fragment's host activity ViewModelStore on each call, failing through requireActivity
 * when no activity is attached.
 */
package co.belrabex.hyperkyc.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.functions.Function0

class ActivityViewModelStore3(private val f: Fragment) : Function0<ViewModelStore> {
    override fun invoke() = f.requireActivity().viewModelStore
}
