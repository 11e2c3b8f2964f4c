// Stand-in for Sentry SentryEnvelopeHeader (obfuscated name), a fragment of an outside library;
// only the members the project calls.
package io.sentry

import io.sentry.protocol.r_2
import io.sentry.protocol.t_2

class z0_2(val eventId: t_2?, val sdkVersion: r_2?, val sentAt: java.util.Date?)
