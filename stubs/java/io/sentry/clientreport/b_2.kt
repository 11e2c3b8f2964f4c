// Stand-in for Sentry ClientReport (obfuscated name), a fragment of an outside library: the
// timestamp and b, the discarded events.
package io.sentry.clientreport

class b_2(val timestamp: java.util.Date, @JvmField val b: List<e_2>)
