/*
 * Queues user-data work for the SDK instance registered under appId. Each function looks up the
 * instance and returns silently if there is none. Otherwise it builds an Attribute or uses the
 * given status and submits a named Job to the pushHandler; the job calls the matching dataHandler
 * or coreController method with the context. Exceptions while submitting are logged at level 1,
 * not rethrown. trackDateAttribute first parses an ISO date string, then passes the resulting date
 * to trackAttribute.
 */
package app.core

import android.content.Context
import app.account.AccountStatus
import app.logging.Logger2 as Logger
import app.model.Attribute
import app.model.SdkInstanceContext as SdkInstance
import core.task.Job
import sdk.core.internal.SdkComponentProvider
import sdk.core.internal.SdkInstanceManager
import sdk.utils.DateFormatter
import utils.getAttributeType

internal fun setAlias(context: Context, alias: String, appId: String) {
    val sdkInstance = SdkInstanceManager.getInstance(appId) ?: return
    val coreController = SdkComponentProvider.getCoreController(sdkInstance)
    // The alias is stored under the same attribute name that setUniqueId uses, and its type is
    // derived from the string by getAttributeType.
    val deviceAlias = Attribute(
        "USER_ATTRIBUTE_UNIQUE_ID",
        alias,
        getAttributeType(alias)
    )
    try {
        // The handler's sdkInstance is cast to SdkInstanceContext to reach pushHandler. A failed
        // cast lands in the catch and is logged.
        val dataHandler = coreController.dataHandler
        (dataHandler.sdkInstance as SdkInstance).pushHandler.submit(
            Job(
                "SET_ALIAS",
                isBlockedJobQueue = false,
                {
                    dataHandler.setAlias(context, deviceAlias)
                }
            )
        )
    } catch (t: Throwable) {
        coreController.instanceContext.logger.log(1, t) {
            "setAlias() : "
        }
    }
}

internal fun trackInstallStatus(context: Context, status: AccountStatus, appId: String) {
    val sdkInstance = SdkInstanceManager.getInstance(appId) ?: return
    val coreController = SdkComponentProvider.getCoreController(sdkInstance)
    val instanceContext = coreController.instanceContext
    try {
        // Unlike the attribute jobs in this file, this job is queued with isBlockedJobQueue set to true.
        instanceContext.pushHandler.submit(
            Job(
                "INSTALL_UPDATE_TASK",
                isBlockedJobQueue = true,
                {
                    coreController.trackInstallUpdate(
                        context,
                        status
                    )
                }
            )
        )
    } catch (t: Throwable) {
        instanceContext.logger.log(1, t) {
            "trackInstallStatus() : "
        }
    }
}

internal fun setUniqueId(context: Context, uniqueId: String, appId: String) {
    val sdkInstance = SdkInstanceManager.getInstance(appId) ?: return
    val coreController = SdkComponentProvider.getCoreController(sdkInstance)
    val deviceUniqueId =
        Attribute("USER_ATTRIBUTE_UNIQUE_ID", uniqueId, getAttributeType(uniqueId))
    try {
        val dataHandler = coreController.dataHandler
        (dataHandler.sdkInstance as SdkInstance).pushHandler.submit(
            Job(
                "SET_UNIQUE_ID",
                isBlockedJobQueue = false,
                {
                    dataHandler.setUniqueId(context, deviceUniqueId)
                }
            )
        )
    } catch (t: Throwable) {
        coreController.instanceContext.logger.log(1, t) {
            "setUniqueId() : "
        }
    }
}

internal fun trackAttribute(context: Context, name: String, value: Any, appId: String) {
    val sdkInstance = SdkInstanceManager.getInstance(appId) ?: return
    // The attribute type is derived from the runtime type of value.
    val likeAttribute = Attribute(
        name = name,
        value = value,
        attributeType = getAttributeType(value)
    )
    val coreController = SdkComponentProvider.getCoreController(sdkInstance)
    try {
        val dataHandler = coreController.dataHandler
        (dataHandler.sdkInstance as SdkInstance).pushHandler.submit(
            Job(
                "TRACK_ATTRIBUTE",
                isBlockedJobQueue = false,
                { dataHandler.trackUserAttribute(context, likeAttribute) }
            )
        )
    } catch (t: Throwable) {
        coreController.instanceContext.logger.log(1, t) {
            "trackAttribute() : "
        }
    }
}

internal fun trackDateAttribute(
    context: Context,
    attributeName: String,
    attributeValue: String,
    appId: String
) {
    try {
        // Blank input returns without logging anything.
        if (attributeValue.isBlank()) {
            return
        }
        val attributeTime = try {
            if (attributeValue.isBlank()) {
                return
            } else {
                // An unparseable string is logged with its value and then ignored.
                DateFormatter.parseIsoDate(attributeValue).time
            }
        } catch (t: Throwable) {
            Logger.print { "trackDateAttribute() : $attributeValue is not a valid date." }
            return
        }
        // A negative time, such as a date before the epoch, is skipped. For example, -1000 fails
        // this check while 0 passes.
        if (attributeTime > -1) {
            trackAttribute(
                context = context,
                attributeName,
                value = DateFormatter.parseIsoDate(attributeValue),
                appId = appId
            )
        }
    } catch (t: Throwable) {
        // Anything else thrown here, including from trackAttribute outside its own try, is logged
        // at level 1.
        Logger.print(1, t) { "trackDateAttribute() : " }
    }
}
