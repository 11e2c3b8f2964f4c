// Stand-in for Sentry SpanContext (obfuscated name), a fragment of an outside library; only a type.
package io.sentry

class b1_2
