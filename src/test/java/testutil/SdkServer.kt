package testutil

import executor.RequestExecutor
import sdkserver.SdkDataServer

/** Starts the SDK's data server on this machine and points the SDK at it; call it before the app starts. */
fun startSdkServer(): SdkDataServer =
    SdkDataServer().start().also { System.setProperty(RequestExecutor.SERVER_SETTING, it.baseUrl()) }
