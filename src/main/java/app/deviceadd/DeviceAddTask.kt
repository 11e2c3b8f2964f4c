/*
 * Runnable that DeviceAddHandler submits as the DEVICE_ADD job. It runs the registration request
 * through the analytics handler on the executor thread and passes the result to
 * handleDeviceAddResult, which clears the in-progress flag and handles follow-ups.
 */
package app.deviceadd

import android.content.Context
import app.logging.Logger2
import exception.SdkDisabledException
import sdk.core.internal.SdkComponentProvider

/**
 * To handle device add with network call
 * @property handler For device add
 * @property context Context of the SDK and application.
 */
internal class DeviceAddTask(
    private val handler: DeviceAddHandler,
    private val context: Context
) : Runnable {

    override fun run() {
        val sdkInstance = handler.sdkInstance

        Logger2.log(sdkInstance.logger, info = {
            handler.TAG + "initiateDeviceAdd() : Device add call initiated: " + handler.addInProgress
        })

        try {
            // A blank app id ends the run before any request, and no result reaches the handler.
            if (sdkInstance.initConfig.appId.isBlank()) {
                Logger2.log(sdkInstance.logger, info = {
                    handler.TAG + "deviceAdd() : App Id not present, cannot make API request."
                })

                return
            }

            val deviceAddResult =
                SdkComponentProvider.getAnalyticsHandler(sdkInstance, context).registerDevice()
            handler.handleDeviceAddResult(context, deviceAddResult)
        } catch (exception: Throwable) {
            // SdkDisabledException is logged without its stack trace; every other throwable is
            // logged with it.
            if (exception is SdkDisabledException)
                Logger2.log(sdkInstance.logger, 1, info = {
                    handler.TAG + "deviceAdd() : Account or SDK Disabled."
                })
            else {
                Logger2.log(sdkInstance.logger, 1, throwable = exception, info = {
                    handler.TAG + "deviceAdd() : "
                })
            }
            // Clearing the flag after a failed call lets a later initiateDeviceAdd submit again.
            // This write happens outside the handler's class lock.
            handler.addInProgress = false
        }
    }
}
