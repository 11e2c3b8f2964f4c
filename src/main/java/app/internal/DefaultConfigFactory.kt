/*
 * Builds a fixed DismissInfo labelled "general"; the only value taken from the instance is the
 * analytics retention in its sync config.
 */
package app.internal

import app.model.SdkInstanceContext
import push.DismissInfo

internal fun createGeneralConfig(sdkInstance: SdkInstanceContext): DismissInfo =
    DismissInfo(
        "general",
        false,
        false,
        false,
        false,
        true,
        -1,
        sdkInstance.initConfig.syncConfig.analyticsConfig.retention,
        "",
        false,
    )
