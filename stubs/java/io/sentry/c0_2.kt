// Stand-in for a Sentry multi-kind helper (obfuscated name), a fragment of an outside library; keeps its kind.
package io.sentry

class c0_2(@JvmField val kind: Int)
