/*
 * Guards, schedules and follows up the device registration network call. initiateDeviceAdd checks
 * feature, SDK and tracker state, then submits a DeviceAddTask job on sdkInstance.pushHandler and
 * records submission in addInProgress. The task later calls handleDeviceAddResult. That method
 * clears the flag, stores the outcome and replays any pending retry or GDPR opt-out through
 * initiateDeviceAdd again. All reads and writes of the shared flags that matter are done under a
 * lock on the class object, which is shared by every handler instance.
 */
package app.deviceadd

import android.content.Context
import app.logging.Logger2
import app.model.PushRegistrationStatus
import app.model.SdkInstanceContext
import app.core2.DeviceAddResult
import core.task.Job
import sdk.core.internal.CoreLogMessage
import sdk.core.internal.SdkComponentProvider

@Suppress("TooManyFunctions")
/**
 * To handle device add
 * @property sdkInstance Instance of the SDK
 */
internal class DeviceAddHandler(
    val sdkInstance: SdkInstanceContext
) {

    /**
     * Prefix for every log line here; DeviceAddTask reuses it for its own logs.
     */
    val TAG = "Core_DeviceAddHandler "

    /**
     * Set from the submit result and cleared by handleDeviceAddResult or by DeviceAddTask's
     * failure path; while true, new add requests are dropped.
     */
    var addInProgress = false

    /**
     * When set, a successful result whose status is not registered triggers one more device add
     * and clears this flag.
     */
    var registrationRetryPending = false

    /**
     * When set, a successful result whose status is no longer pending triggers one more device add
     * and clears this flag.
     */
    var deviceAddRetryPending = false

    /**
     * Set when an opt-out is requested during a running add; it is replayed only after a
     * successful result, because failures return early.
     */
    private var gdprOptOutPending = false

    /**
     * Initiate the device add process
     * @param context: Context of the app
     */
    fun initiateDeviceAdd(context: Context) {
        try {
            Logger2.log(sdkInstance.logger, info = { TAG + "initiateDeviceAdd() : " })

            if (!sdkInstance.isFeatureEnabled(context)) {
                Logger2.log(sdkInstance.logger, 3, info = {
                    TAG + "initiateDeviceAdd() : App is disabled or Storage and API calls are disabled. " +
                            "Will not make device add call."
                })
                return
            }

            if (!sdkInstance.isSdkEnabled() || !sdkInstance.isSdkDataEnabled(context)) {
                Logger2.log(sdkInstance.logger, info = CoreLogMessage.storageDisabledMessage)
                Logger2.log(sdkInstance.logger, 3, info = {
                    TAG + "initiateDeviceAdd() : App is disabled or Storage and API calls are disabled. " +
                            "Will not make device add call."
                })
                return
            }

            // If the tracker is not initialised yet, a DEVICE_ADD_RETRY job is queued instead.
            // That job re-enters initiateDeviceAdd only when the local repository still reports
            // the device as unregistered.
            val cacheController = SdkComponentProvider.getDeviceTracker(sdkInstance)
            if (!cacheController.state.isInitialised) {
                Logger2.log(sdkInstance.logger, 3, info = {
                    TAG + "initiateDeviceAdd() : Sdk Instance is not initialised." +
                            " Will not make device add call."
                })
                val job = core.task.Job(
                    "DEVICE_ADD_RETRY",
                    true,
                    Runnable {
                        Logger2.log(sdkInstance.logger, 3, info = {
                            TAG + "initiateDeviceAdd() : retrying device add."
                        })
                        retryDeviceRegistrationIfRequired(context)
                    }
                )
                sdkInstance.pushHandler.submit(job) // Submit job to executor
                return
            }

            // The check of addInProgress and the submit happen atomically with respect to
            // handleDeviceAddResult and registerGdprOptOut, which take the same class-level
            // monitor.
            synchronized(DeviceAddHandler::class.java) {
                if (addInProgress) {
                    Logger2.log(sdkInstance.logger, info = {
                        TAG + "initiateDeviceAdd() : " +
                                "pending or Another request already in progress"
                    })
                    return
                }

                Logger2.log(sdkInstance.logger, info = {
                    TAG + "initiateDeviceAdd() : Initiating device add call"
                })

                val analyticsHandler = SdkComponentProvider.getAnalyticsHandler(sdkInstance, context)
                // Registration state reads false from here until handleDeviceAddResult stores the
                // real outcome.
                analyticsHandler.storeDeviceRegistrationState(false)

                // addInProgress takes the return value of submit, so a rejected job leaves no add
                // marked as running.
                val job = core.task.Job(
                    "DEVICE_ADD",
                    false,
                    DeviceAddTask(this, context)
                )
                // Submit job to executor
                addInProgress = sdkInstance.pushHandler.submit(job)
            }
        } catch (t: Throwable) {
            Logger2.log(sdkInstance.logger, 1, t, info = { TAG + "initiateDeviceAdd() : " })
        }
    }

    /**
     * Handle device add result
     * @param context Context of the app
     * @param deviceAddResult Device add response
     */
    fun handleDeviceAddResult(context: Context, deviceAddResult: DeviceAddResult) {
        // Nested initiateDeviceAdd calls below re-enter this same monitor, which JVM locks allow.
        // Because addInProgress is reset first, those calls can submit a new job.
        synchronized(DeviceAddHandler::class.java) {
            try {
                Logger2.log(sdkInstance.logger, info = {
                    TAG + "processPendingRequestIfRequired(): " +
                            deviceAddResult.toString()
                })

                // Reset device add flag
                addInProgress = false

                SdkComponentProvider.getAnalyticsHandler(sdkInstance, context)
                    .storeDeviceRegistrationState(deviceAddResult.isSuccess)

                // On failure the pending retry and opt-out flags stay set and wait for a later
                // successful result.
                if (!deviceAddResult.isSuccess) {
                    return
                }

                if (!sdkInstance.initConfig.appStatus.isDisabled) {
                    Logger2.log(sdkInstance.logger, info = {
                        TAG + "processPendingRequestIfRequired() : " +
                                "User registration flow is not enabled. Will retry device add if required."
                    })

                    // A status of any other type throws ClassCastException, which the catch below
                    // only logs.
                    val status = deviceAddResult.status as PushRegistrationStatus

                    // Both retry conditions can hold at once. If the first submit is accepted, the
                    // second initiateDeviceAdd sees addInProgress and returns, so only one job
                    // runs, yet both flags end up cleared.
                    if (deviceAddRetryPending && !status.isPending) {
                        deviceAddRetryPending = false
                        // retry device add
                        initiateDeviceAdd(context)
                    }

                    // Retry for if registration fails.
                    if (registrationRetryPending && !status.isRegistered) {
                        registrationRetryPending = false
                        // retry device add
                        initiateDeviceAdd(context)
                    }
                }

                // registerGdprOptOut goes through initiateDeviceAdd. If a retry above has just
                // started a job, the opt-out flag is set again and waits for that job's result.
                if (gdprOptOutPending) {
                    gdprOptOutPending = false
                    registerGdprOptOut(context)
                }
            } catch (t: Throwable) {
                Logger2.log(sdkInstance.logger, 1, t, info = {
                    TAG + "processPendingRequestIfRequired() : "
                })
            }
        }
    }

    /**
     * Register the device for any pending request
     * @param context Context of SDK and application.
     */
    fun registerDevice(context: Context) {
        try {
            // This unlocked check is only a shortcut; initiateDeviceAdd repeats it under the lock.
            if (addInProgress) {
                Logger2.log(sdkInstance.logger, info = {
                    TAG + "registerDevice() : Device add is already in progress, will not make another call."
                })
                return
            }

            initiateDeviceAdd(context)
        } catch (t: Throwable) {
            Logger2.log(sdkInstance.logger, 1, t, info = { TAG + "registerDevice() : " })
        }
    }

    /**
     * Register the devices gdpr opt out
     * @param context Context of SDK and application.
     */
    fun registerGdprOptOut(context: Context) {
        try {
            Logger2.log(sdkInstance.logger, info = { TAG + "registerGdprOptOut() : " })

            // Holding the lock means handleDeviceAddResult cannot read gdprOptOutPending between
            // this check and the flag being set.
            synchronized(DeviceAddHandler::class.java) {
                if (addInProgress) {
                    Logger2.log(sdkInstance.logger, info = {
                        TAG + "registerGdprOptOut() : Device Add is in progress, will send gdpr opt-out after current" +
                                " request completes."
                    })
                    gdprOptOutPending = true
                    return
                }

                Logger2.log(sdkInstance.logger, info = {
                    TAG + "registerGdprOptOut() : Initiating request to send GDPR opt out."
                })
                // The opt-out is carried by the same device add call rather than by a separate
                // request.
                initiateDeviceAdd(context)
            }
        } catch (t: Throwable) {
            Logger2.log(sdkInstance.logger, 1, t, info = {
                TAG + "registerGdprOptOut() : "
            })
        }
    }

    /**
     * Initiates device add if the device is not registered yet
     * @param context Context of SDK and application.
     */
    fun retryDeviceRegistrationIfRequired(context: Context) {
        try {
            val analyticsHandler = SdkComponentProvider.getAnalyticsHandler(sdkInstance, context)
            // Nothing happens when the device is already registered, so queued retries become
            // no-ops after a success.
            if (!analyticsHandler.localRepository.isDeviceRegistered()) {
                Logger2.log(sdkInstance.logger, info = {
                    TAG + "retryDeviceRegistrationIfRequired() : Device not registered yet. Will try to register device."
                })
                initiateDeviceAdd(context)
            }
        } catch (t: Throwable) {
            Logger2.log(sdkInstance.logger, 1, t, info = {
                TAG + "retryDeviceRegistrationIfRequired() : "
            })
        }
    }
}
