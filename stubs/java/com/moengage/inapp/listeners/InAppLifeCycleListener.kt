// Stand-in for the in-app SDK's public API (its published library is not served by Maven Central):
// only the members this project calls.
package com.moengage.inapp.listeners

import com.moengage.inapp.model.InAppData

interface InAppLifeCycleListener {
    fun onShown(data: InAppData)

    fun onDismiss(data: InAppData)
}
