// Stand-in for the vendor SDK's build constants (com.moengage.android.Constants, not served): the
// version the SDK reads by reflection.
package com.moengage.android

object Constants {
    const val SDK_VERSION_NAME = "12.4.00"
    const val SDK_VERSION = 120400
}
