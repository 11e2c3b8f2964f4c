// Stand-in for an obfuscated Crashlytics internal (outside code): only what the project calls. (AnalyticsEventReceiver)
package M6

interface b_2 {
    fun E(name: String, params: android.os.Bundle)
}
