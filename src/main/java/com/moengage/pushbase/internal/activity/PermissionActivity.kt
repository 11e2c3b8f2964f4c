package com.moengage.pushbase.internal.activity

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Bundle
import app.log.SdkDispatcher

/**
 * Asks for the notification permission (Android 13 and later) and hands the answer to the SDK.
 */
class PermissionActivity : Activity() {
    /** Tag of this screen's log texts. */
    @JvmField
    val F = "PushBase_8.3.2_PermissionActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestPermissions(arrayOf("android.permission.POST_NOTIFICATIONS"), 1)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val isGranted = grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
        SdkDispatcher(0).handlePushPermissionResult(applicationContext, isGranted)
        finish()
    }
}
