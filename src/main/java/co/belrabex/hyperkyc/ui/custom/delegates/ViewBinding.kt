package co.belrabex.hyperkyc.ui.custom.delegates

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty

/** The fragment's view binding, made on first use and dropped when the view is destroyed. */
fun <T : ViewBinding> Fragment.viewBinding(bind: (View) -> T): ReadOnlyProperty<Fragment, T> {
    val delegate = FragmentViewBindingDelegate<T>()
    return ReadOnlyProperty { fragment, _ ->
        delegate.binding ?: bind(fragment.requireView()).also {
            delegate.binding = it
            `FragmentViewBindingDelegate$1`.a(delegate, fragment.viewLifecycleOwner)
        }
    }
}
