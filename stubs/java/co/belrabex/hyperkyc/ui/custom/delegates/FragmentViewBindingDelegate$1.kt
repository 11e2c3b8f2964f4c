// Stand-in for the KYC SDK's view-lifecycle observer of FragmentViewBindingDelegate (vendor code,
// not served): when the view's lifecycle owner arrives, the binding is dropped once that view is
// destroyed.
package co.belrabex.hyperkyc.ui.custom.delegates

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

object `FragmentViewBindingDelegate$1` {
    @JvmStatic
    fun a(delegate: FragmentViewBindingDelegate<*>, owner: LifecycleOwner?) {
        owner?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                delegate.binding = null
            }
        })
    }
}
