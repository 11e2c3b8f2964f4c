package app.message.logs

import app.model.SdkInstanceContext

/** Processes a received push for one SDK instance. */
class PushMessageProcessor(val sdkInstance: SdkInstanceContext)
