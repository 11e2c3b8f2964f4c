// Stand-in for AppCompat's internal AppCompatDelegateImpl state (outside code, no public API): only what the
// project calls; closing a panel drops it from [panels].
package app.compat

import android.view.Menu
import android.view.Window

class CompatDelegate(@JvmField val window: Window) {
    @JvmField
    var hasActionBar = false

    @JvmField
    var destroyed = false

    @JvmField
    var panels: Array<PanelState?>? = null

    fun callOnPanelClosed(featureId: Int, panel: PanelState?, menu: Menu?) {
        window.callback?.onPanelClosed(featureId, menu ?: panel?.menu ?: return)
    }

    fun closePanel(panel: PanelState, doCallback: Boolean) {
        if (doCallback) callOnPanelClosed(panel.featureId, panel, null)
        panels?.let { p -> p.indices.filter { p[it] === panel }.forEach { p[it] = null } }
    }
}
