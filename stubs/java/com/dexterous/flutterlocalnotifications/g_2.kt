// Stand-in for the Flutter embedding or a plugin of it (a host program, not served): only what the project calls. (PermissionRequestListener)
package com.dexterous.flutterlocalnotifications

interface g_2 {
    fun A(granted: Boolean)

    fun q()
}
