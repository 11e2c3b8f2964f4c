package app.deviceadd

import android.content.Context
import app.model.SdkInstanceContext
import sdk.core.internal.SdkComponentProvider
import sdk.utils.isCoreFeatureEnabled

/** Storage and API calls are enabled: the instance's stored SDK status. */
internal fun SdkInstanceContext.isFeatureEnabled(context: Context): Boolean = isCoreFeatureEnabled(this, context)

/** The remote config keeps the app enabled. */
internal fun SdkInstanceContext.isSdkEnabled(): Boolean = config.isAppEnabled

/** The local store allows tracking and API calls. */
internal fun SdkInstanceContext.isSdkDataEnabled(context: Context): Boolean =
    SdkComponentProvider.getAnalyticsHandler(this, context).localRepository.isTrackingAllowed()
