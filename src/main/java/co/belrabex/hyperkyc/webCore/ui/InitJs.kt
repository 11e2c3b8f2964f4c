package co.belrabex.hyperkyc.webCore.ui

/**
 * Initializes the JavaScript for the WebSDK.
 * This is a suspending function that should be called within a coroutine scope.
 * @return The String returned by the view model's initWebSDKJS.
 */
internal suspend fun HKWebCoreActivity.initJs() = webCoreVM.initWebSDKJS()
