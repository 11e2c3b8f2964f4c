// Stand-in for the in-app SDK's public API (its published library is not served by Maven Central):
// only the members this project calls.
package com.moengage.inapp.listeners

import com.moengage.inapp.model.ClickData

/**
 * Returns true when the app handled the click, so the SDK skips its own navigation.
 */
fun interface OnClickActionListener {
    fun onClick(clickData: ClickData): Boolean
}
