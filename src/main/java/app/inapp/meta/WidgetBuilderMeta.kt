package app.inapp.meta

import android.content.Context
import app.inapp.model.style.InAppStyle
import app.model.SdkInstanceContext
import app.model.ViewCreationMeta
import com.moengage.inapp.model.enums.InAppPosition

/**
 * What a widget builder needs: the SDK instance, the context, the display density, the size
 * available to the in-app and, for a nudge, its position and size style.
 */
internal class WidgetBuilderMeta(
    val sdkInstance: SdkInstanceContext,
    val context: Context,
    val density: Float,
    val layoutSize: ViewCreationMeta,
    val nudgeConfig: NudgeConfig
)

internal class NudgeConfig(val position: InAppPosition, val sizeConfig: SizeConfig)

internal class SizeConfig(val style: InAppStyle)
