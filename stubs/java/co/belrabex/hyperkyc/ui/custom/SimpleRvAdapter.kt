// Stand-in for the KYC vendor SDK's simple list adapter (an outside library, not served): a sets
// its items and its click handler.
package co.belrabex.hyperkyc.ui.custom

import kotlin.jvm.functions.Function1

class SimpleRvAdapter {
    @JvmField var items: List<Any> = emptyList()
    @JvmField var onClick: Function1<Any?, Unit>? = null

    companion object {
        @JvmStatic
        fun a(adapter: SimpleRvAdapter?, onClick: Function1<Any?, Unit>?, items: List<Any>?) {
            adapter ?: return
            adapter.onClick = onClick
            adapter.items = items ?: emptyList()
        }
    }
}
