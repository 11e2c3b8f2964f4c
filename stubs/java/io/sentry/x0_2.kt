// Stand-in for a Sentry value class (obfuscated name), a fragment of an outside library; only what the project calls.
package io.sentry

class x0_2
