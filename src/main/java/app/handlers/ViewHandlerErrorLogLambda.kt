/*
 * Holds fixed view-handler error and status texts, selected by logIndex, with no values inserted.
 * InAppShowLambda uses index 0 when an HTML error is cached, index 1 when the view cannot be
 * placed, and index 2 in its catch block.
 */
package app.handlers

class ViewHandlerErrorLogLambda(val handler: InAppHandler, val logIndex: Int) : () -> String {
    override fun invoke(): String {
        when (logIndex) {
            0 -> return "InApp_8.7.1_ViewHandler addInAppToViewHierarchy() : HTML InApp Creation failed."
            1 -> return "InApp_8.7.1_ViewHandler addInAppToViewHierarchy() : Cannot add InApp to view hierarchy"
            // Texts that end in ": " carry no detail of their own; in InAppShowLambda's catch,
            // index 2 is logged together with the throwable, which supplies the detail.
            2 -> return "InApp_8.7.1_ViewHandler addInAppToViewHierarchy() : "
            3 -> return "InApp_8.7.1_ViewHandler buildInApp() : "
            4 -> return "InApp_8.7.1_ViewHandler canShowInApp() : Cannot show in-app, view dimensions exceed device dimensions."
            // Indices 5 and 6 return identical text, so a caller cannot tell them apart from the
            // message.
            5 -> return "InApp_8.7.1_ViewHandler clearAutoDismissCacheForActivity() : "
            6 -> return "InApp_8.7.1_ViewHandler clearAutoDismissCacheForActivity() : "
            7 -> return "InApp_8.7.1_ViewHandler dismissInApp() : view can't be null"
            8 -> return "InApp_8.7.1_ViewHandler dismissInApp() : "
            9 -> return "InApp_8.7.1_ViewHandler dismissOnConfigurationChange() : "
            // The double space inside this text is part of the returned string.
            10 -> return "InApp_8.7.1_ViewHandler getAutoDismissRunnableForCampaign() : InApp was closed  before being dismissed."
            11 -> return "InApp_8.7.1_ViewHandler getAutoDismissRunnableForCampaign() : "
            12 -> return "InApp_8.7.1_ViewHandler removeAllAutoDismissRunnable() : "
            // The fallback below returns the same text as index 13.
            13 -> return "InApp_8.7.1_ViewHandler removeViewFromHierarchy() : "
            14 -> return "InApp_8.7.1_ViewHandler removeViewFromHierarchy() : adding primary container style"
            15 -> return "InApp_8.7.1_ViewHandler removeViewFromHierarchy() : will remove view"
            16 -> return "InApp_8.7.1_ViewHandler removeViewFromHierarchy() : primary container for native InApp can't be null"
            else -> return "InApp_8.7.1_ViewHandler removeViewFromHierarchy() : "
        }
    }
}
