// Stand-in for Play services' task helper (outside code): completes a task with the result when
// the status succeeded, else with an ApiException carrying the status.
package statusutil;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class StatusResults {
    private StatusResults() {
    }

    public static <T> void setResultOrFail(Status status, T result, TaskCompletionSource<T> source) {
        if (status.isSuccess()) {
            source.setResult(result);
        } else {
            source.setException(new ApiException(status));
        }
    }
}
