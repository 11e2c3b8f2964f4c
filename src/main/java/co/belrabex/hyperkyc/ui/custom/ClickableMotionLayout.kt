/*
 * A MotionLayout that takes over a gesture only on move events, through MotionLayout's own
 * interception, and declines every other action so children still get taps.
 */
package co.belrabex.hyperkyc.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.motion.widget.MotionLayout

class ClickableMotionLayout : MotionLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // A null event has no ACTION_MOVE action, so it falls to false and is not intercepted.
        return if (ev?.action == MotionEvent.ACTION_MOVE) super.onInterceptTouchEvent(ev) else false
    }
}
