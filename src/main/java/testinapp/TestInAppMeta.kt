package testinapp

/**
 * The running test in-app session: the campaign under test, its version and when the session
 * started.
 */
class TestInAppMeta(val campaignId: String, val moeCidAttr: Any?, val testInAppVersion: String, val sessionStartTime: Long) {
    override fun toString(): String =
        "TestInAppMeta(campaignId=$campaignId, testInAppVersion=$testInAppVersion, sessionStartTime=$sessionStartTime)"
}
