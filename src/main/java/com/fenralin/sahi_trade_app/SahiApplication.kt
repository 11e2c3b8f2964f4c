/*
 * Registers the application with the current SDK component once the platform's own setup has run.
 * It then builds an SDK configuration from the app id resource and a fixed data center, covering
 * notification icons, logging, push token and toggle settings, and the bundle environment. The
 * in-app module is initialized with that builder, and a background task is queued on the
 * main-thread handler. Any throwable during that start-up is logged instead of propagated, so the
 * app keeps launching.
 */
package com.fenralin.sahi_trade_app

import android.app.Application
import batch.BatchInfo
import config.SdkConfig
import core.SdkBuilder
import environment.Environment2
import flags.SdkFlags
import logging.AppLogger
import messages.LogMessage
import app.sdk.logging.DataCenter
import settings.BundleWrapper
import settings.LogSettings
import settings.NotificationMeta
import settings.PushToggle
import settings.TokenSettings
import app.inapp.mapping.initialize
import sdkstate.ModuleState
import app.background.WorkTask
import threading.MainThreadHandler

class SahiApplication : Application() {
    fun initializeComponents() {
        super.onCreate()
        (SdkBuilder.current().component as BatchInfo).register(this)
    }

    override fun onCreate() {
        // Runs super.onCreate() and the component registration before any configuration is built.
        initializeComponents()
        val appId = getString(R.string.app_id)
        val builder = SdkBuilder(this, appId, DataCenter.DATA_CENTER_3)
        val notificationMeta = NotificationMeta(R.drawable.app_icon, R.drawable.app_icon, true, false)
        // The config object is changed in place, so every setting below has to be in place before
        // initialize reads the builder on the next lines.
        val sdkConfig = builder.config as SdkConfig
        sdkConfig.push.meta = notificationMeta
        sdkConfig.logSettings = LogSettings(5, false)
        sdkConfig.push.tokenSettings = TokenSettings()
        sdkConfig.push.toggle = PushToggle(true)
        sdkConfig.bundleWrapper = BundleWrapper(Environment2.DEFAULT)
        try {
            // The last argument marks which of the leading arguments take their defaults.
            AppLogger.log(0, null, null, LogMessage(8), 7)
            initialize(builder, ModuleState.ENABLED)
            MainThreadHandler.get().execute(WorkTask(21, this, appId))
            // The flag is set only if logging, initialize and the queued work task all returned
            // without throwing.
            SdkFlags.initialized = true
        } catch (e: Throwable) {
            // Catching Throwable keeps a failed SDK start from crashing the app, and
            // SdkFlags.initialized stays unset in that case.
            AppLogger.log(1, e, null, LogMessage(9), 4)
        }
    }
}
