package app.inapp.util

import android.content.Context
import android.view.View
import app.inapp.model.InAppPayload
import app.model.SdkInstanceContext

internal class FocusRequestAction(
    private val sdkInstance: SdkInstanceContext,
    private val payload: InAppPayload,
    private val context: Context,
    private val focusView: View,
    private val inAppView: View
) : () -> Unit {

    /**
     * requestFocus fails on a view that cannot take focus. Both flags are set first so it also
     * succeeds in touch mode.
     */
    override fun invoke() {
        focusView.apply {
            isFocusable = true
            isFocusableInTouchMode = true
            requestFocus()
        }

        // set back key listener after the view obtains the focus to
        // detect back key press event
        InAppViewUtils.setBackKeyListener(sdkInstance, payload, context, focusView, inAppView)
    }

}
