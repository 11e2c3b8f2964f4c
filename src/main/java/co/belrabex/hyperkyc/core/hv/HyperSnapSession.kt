package co.belrabex.hyperkyc.core.hv

import android.content.Context
import co.belrabex.hyperkyc.config.HyperKycConfig
import co.belrabex.hypersnapsdk.HyperSnapSDK
import co.belrabex.hypersnapsdk.objects.HVError
import kotlinx.coroutines.suspendCancellableCoroutine

/** Initialises the HyperSnap SDK; null on success, else its error. */
internal suspend fun initHyperSnapSDK(context: Context, config: HyperKycConfig): HVError? =
    suspendCancellableCoroutine { continuation ->
        HyperSnapSDK.init(context, config.appId, config.appKey, InitCallback(continuation))
    }

internal fun isHyperSnapSDKInitialised(): Boolean = HyperSnapSDK.isInitialised

internal fun startUserSession(transactionId: String) = HyperSnapSDK.startUserSession(transactionId)

internal fun endUserSession() = HyperSnapSDK.endUserSession()
