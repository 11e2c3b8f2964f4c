package app.workflow

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner

/** Supplies the view-model store owner of a workflow screen: the fragment's parent, else the fragment. */
class WorkflowViewModelStoreProvider(private val fragment: Fragment) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = fragment.parentFragment ?: fragment
}
