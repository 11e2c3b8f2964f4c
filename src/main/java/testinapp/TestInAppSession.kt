package testinapp

/**
 * A test in-app session the app was asked to start: the campaign under test and the test's name.
 */
class TestInAppSession(val campaignId: String, val testName: String) {
    override fun toString(): String = "TestInAppSession(campaignId=$campaignId, testName=$testName)"
}
