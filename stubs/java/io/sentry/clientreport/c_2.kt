// Stand-in for Sentry ClientReportKey (obfuscated name), a fragment of an outside library: a is
// the reason, b the category.
package io.sentry.clientreport

data class c_2(@JvmField val a: String, @JvmField val b: String)
