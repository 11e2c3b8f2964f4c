// Stand-in for a Google Play services internal (obfuscated, no served artifact names it), a fragment of an outside library; only what the project calls.
package app.taskapi;

import com.google.android.gms.tasks.Continuation;

/** The continuation of a task and the task it completes. */
public class ContinuationTask {
    public Continuation continuation;
    public ResultTask resultTask;

    public interface ResultTask {
        void cancel();

        void setException(Exception e);

        void setResult(Object result);
    }
}
