// Stand-in for a WorkManager internal (outside library fragment under an invented name); only what the project calls.
package app.constraints;

import app.coroutine.internal.CampaignIdLogLambda;
import app.coroutine.internal.TrackingJob;
import app.scheduling.ConstraintScheduler;
import app.support.JobSpec;

public final class ConstraintTracking {
    /** Starts tracking the constraints of [spec]; the trackers report to [listener]. */
    public static TrackingJob listen(Object trackers, JobSpec spec, CampaignIdLogLambda dispatcher, ConstraintScheduler listener) {
        return new TrackingJob();
    }
}
