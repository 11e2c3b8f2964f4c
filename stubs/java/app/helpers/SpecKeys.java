// Stand-in for a WorkManager internal (outside library fragment under an invented name); only what the project calls.
package app.helpers;

import app.support.JobSpec;

public final class SpecKeys {
    /** The key a spec is tracked under. */
    public static Object keyOf(JobSpec spec) {
        return spec;
    }
}
