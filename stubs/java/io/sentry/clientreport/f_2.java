// Stand-in for Sentry IClientReportRecorder (obfuscated name), a fragment of an outside library;
// only the members the project calls. Written in Java so implementors may take the envelope
// nullable or not.
package io.sentry.clientreport;

import io.sentry.C0_2;
import io.sentry.h_2;
import io.sentry.internal.debugmeta.c_2;

public interface f_2 {
    void d(d_2 reason, h_2 category);

    void h(d_2 reason, c_2 envelope);

    void j(d_2 reason, C0_2 envelopeItem);

    c_2 m(c_2 envelope);
}
