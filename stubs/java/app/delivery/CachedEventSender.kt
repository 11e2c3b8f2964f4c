// Stand-in for Sentry's cached-event sender, a fragment of an outside library; only what the project calls.
package app.delivery

fun interface CachedEventSender {
    fun send()
}
