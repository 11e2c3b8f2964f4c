// Stand-in for New Relic's agent (monitoring service, not served): its log wrappers call
// android.util.Log.
package com.newrelic.agent.android.instrumentation;

import android.util.Log;

public class LogInstrumentation {
    public static int d(String tag, String msg) {
        return Log.d(tag, msg);
    }

    public static int e(String tag, String msg) {
        return Log.e(tag, msg);
    }

    public static int e(String tag, String msg, Throwable tr) {
        return Log.e(tag, msg, tr);
    }
}
