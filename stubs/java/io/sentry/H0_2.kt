// Stand-in for Sentry SentryItemType (obfuscated name), a fragment of an outside library; only the
// members the project calls.
package io.sentry

enum class H0_2 {
    Session,
    Event,
    UserFeedback,
    Attachment,
    Transaction,
    Profile,
    ClientReport
}
