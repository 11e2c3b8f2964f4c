/*
 * Starts the device-id lookup for one SDK instance by queueing a job on the instance's
 * pushHandler, logging through the instance's logger with texts from DeviceIdLogMessage.
 */
package sdk.core.internal

import android.content.Context
import app.dispatch3.DispatchRunnable
import app.model.SdkInstanceContext
import core.task.Job

internal class DeviceIdHandler(
    val sdkInstance: SdkInstanceContext,
    val context: Context,
) {

    /**
     * Returns as soon as the job is handed over; the work runs in DispatchRunnable(3, this), which
     * receives this handler. A Throwable from execute is logged, not rethrown.
     */
    fun fetchDeviceId() {
        sdkInstance.logger.log {
            DeviceIdLogMessage(this, 0).invoke()
        }

        try {
            sdkInstance.pushHandler.execute(
                Job(
                    "TAG_GET_DEVICE_ID",
                    true,
                    DispatchRunnable(3, this)
                )
            )
        } catch (e: Throwable) {
            // Level 1 marks an error entry
            sdkInstance.logger.log(1, e) {
                // Index 2 has no case of its own in DeviceIdLogMessage and falls to its else text.
                DeviceIdLogMessage(this, 2).invoke()
            }
        }
    }
}
