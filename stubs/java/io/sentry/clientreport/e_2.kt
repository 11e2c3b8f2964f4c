// Stand-in for Sentry DiscardedEvent (obfuscated name), a fragment of an outside library: reason a,
// category b, quantity c.
package io.sentry.clientreport

class e_2(@JvmField val a: String, @JvmField val b: String, @JvmField val c: Long?)
