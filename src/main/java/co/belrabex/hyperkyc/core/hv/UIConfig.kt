package co.belrabex.hyperkyc.core.hv

import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import co.belrabex.hyperkyc.core.hv.models.HSUIConfig

/** Applies the session's UI config (see [setUIConfig]) to the SDK's views. */
val uiConfigUtil = UIConfigUtil()

/** Makes [config] the UI config the SDK's screens are themed with. */
fun setUIConfig(config: HSUIConfig) {
    uiConfigUtil.config = config
}

class UIConfigUtil internal constructor() {

    internal var config = HSUIConfig()

    fun customiseBackButtonIcon(view: ImageView) {
        color("backButtonIcon")?.let { view.setColorFilter(it) }
    }

    fun customiseClientLogo(view: ImageView) {
        view.isVisible = config.showClientLogo
    }

    fun customiseBrandingColor(view: TextView) {
        color("brandingColor")?.let { view.setTextColor(it) }
    }

    // A colour given as "#RRGGBB" (or a named colour); null when absent or unreadable
    private fun color(key: String): Int? =
        config.colors?.get(key)?.let { runCatching { Color.parseColor(it) }.getOrNull() }
}
