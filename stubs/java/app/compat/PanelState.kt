// Stand-in for AppCompat's internal PanelFeatureState (outside code, no public API): only what the project calls.
package app.compat

import androidx.appcompat.view.menu.MenuBuilder

class PanelState(@JvmField val featureId: Int) {
    @JvmField
    var menu: MenuBuilder? = null
}
