package app.handlers

import app.model.SdkInstanceContext

/** Entry of test in-app requests for an SDK instance. */
class TestInAppHandler(val sdkInstance: SdkInstanceContext)
