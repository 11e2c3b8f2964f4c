// Stand-in for a Sentry transport helper (obfuscated name), a fragment of an outside library; only what the project calls.
package io.sentry.transport

class m
