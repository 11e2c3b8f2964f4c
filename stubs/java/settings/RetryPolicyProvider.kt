package settings

import clock.CurrentTimeProvider
import org.json.JSONObject

/**
 * Stand-in for Crashlytics' settings JSON parser: only what the project calls.
 */
interface RetryPolicyProvider {
    fun buildFromJson(timeProvider: CurrentTimeProvider, json: JSONObject): RetryPolicy
}
