// Stand-in for New Relic's agent (monitoring service, not served): a trace record, unused here.
package com.newrelic.agent.android.tracing;

public class Trace {
}
