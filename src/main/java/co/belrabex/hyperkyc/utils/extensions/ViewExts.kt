package co.belrabex.hyperkyc.utils.extensions

import android.content.Context
import android.util.TypedValue

/** [dp] density-independent pixels in pixels on this device. */
fun dpToPx(context: Context, dp: Float): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics).toInt()
