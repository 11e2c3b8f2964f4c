// Stand-in for Sentry SentryId (obfuscated name), a fragment of an outside library.
package io.sentry.protocol

class t_2(val id: String = java.util.UUID.randomUUID().toString().replace("-", "")) {
    override fun toString(): String = id
}
