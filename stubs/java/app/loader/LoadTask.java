// Stand-in for an androidx.loader internal (package-private in the library); only what the project calls.
package app.loader;

import java.util.concurrent.atomic.AtomicBoolean;

public class LoadTask {
    public final AtomicBoolean cancelled = new AtomicBoolean();
    public Loader loader;
    public TaskStatus status = TaskStatus.PENDING;

    public interface Loader {
        void dispatchOnCancelled(LoadTask task, Object data);

        void dispatchOnLoadComplete(LoadTask task, Object data);
    }
}
