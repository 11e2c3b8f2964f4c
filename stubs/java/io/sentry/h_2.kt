// Stand-in for Sentry DataCategory (obfuscated name), a fragment of an outside library; only the
// members the project calls.
package io.sentry

enum class h_2(val category: String) {
    Default("default"),
    Error("error"),
    Session("session"),
    Attachment("attachment"),
    Transaction("transaction"),
    Profile("profile"),
    UserReport("user_report")
}
