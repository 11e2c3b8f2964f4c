// Stand-in for the KYC SDK's view-binding delegate (vendor code, not served): holds the binding
// of a fragment's view; only what the project calls.
package co.belrabex.hyperkyc.ui.custom.delegates

class FragmentViewBindingDelegate<T> {
    @JvmField
    var binding: T? = null
}
