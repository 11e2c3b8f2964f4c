package com.moengage.pushbase.push

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.model.SdkInstanceContext
import sdk.core.internal.SdkInstanceManager

/**
 * Hears about pushes received and shown, clicks and custom actions; a subclass returns true from
 * [onNotificationClick] when it handles the redirection itself.
 */
open class PushMessageListener {

    /** The SDK instance the listener logs through: the default instance. */
    val a: SdkInstanceContext
        get() = SdkInstanceManager.getInstanceOrDefault(null) ?: throw IllegalStateException("SDK not initialised")

    /**
     * Returns whether the click was handled here, so the default click handling is skipped.
     */
    fun b(payload: Bundle, activity: FragmentActivity): Boolean = onNotificationClick(payload, activity)

    open fun onNotificationClick(payload: Bundle, activity: FragmentActivity): Boolean = false

    open fun handleCustomAction(context: Context, payload: String) {}

    /** Told on the main thread of a campaign received, before it is shown. */
    open fun onNotificationReceived(context: Context, payload: Bundle) {}

    /** Told on the main thread of a notification the SDK posted. */
    open fun onNotificationShown(context: Context, payload: Bundle) {}
}
