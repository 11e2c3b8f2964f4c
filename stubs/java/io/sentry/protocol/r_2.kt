// Stand-in for Sentry SdkVersion (obfuscated name), a fragment of an outside library.
package io.sentry.protocol

class r_2(val name: String, val version: String)
