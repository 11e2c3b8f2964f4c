package app.trigger

/** Loads a module's stored trigger paths and evaluates what waited for them. */
internal class SecondaryPathTask(private val controller: CampaignHandler, private val kind: Int) : Runnable {
    override fun run() {
        try {
            controller.initialise()
        } catch (t: Throwable) {
            controller.sdkInstance.logger.log(1, t, message = CampaignHandlerLogLambda(controller, 11))
        }
    }
}
