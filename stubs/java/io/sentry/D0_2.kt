// Stand-in for Sentry SentryEnvelopeItemHeader (obfuscated name), a fragment of an outside library;
// only the members the project calls: c is the item type.
package io.sentry

class D0_2(@JvmField val c: H0_2)
