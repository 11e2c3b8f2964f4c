// Stand-in for New Relic's agent instrumentation (the agent is not served by Maven Central here):
// the plain call it wraps.
package com.newrelic.agent.android.instrumentation;

import org.json.JSONObject;

public final class JSONObjectInstrumentation {
    private JSONObjectInstrumentation() {}

    public static String toString(JSONObject json) {
        return json.toString();
    }

    public static String toString(JSONObject json, int indentSpaces) throws org.json.JSONException {
        return json.toString(indentSpaces);
    }
}
