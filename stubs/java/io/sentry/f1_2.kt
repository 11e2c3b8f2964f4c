// Stand-in for Sentry's breadcrumb queue (obfuscated name), a fragment of an outside library; only a type.
package io.sentry

class f1_2
