// Stand-in for the MoEngage in-app activity (vendor SDK, refused by the registry): only what the project calls.
package com.moengage.inapp.internal.activity

import android.app.Activity

open class MoEInAppActivity : Activity() {
    @JvmField
    val F: String = "InApp_8.7.1_MoEInAppActivity"
}
