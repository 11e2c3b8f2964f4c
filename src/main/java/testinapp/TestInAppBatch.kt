package testinapp

/**
 * The events of one test in-app campaign sent in one upload.
 */
class TestInAppBatch(val campaignId: String?, val moeCidAttr: Any?, val events: List<TestInAppEvent>)
