// Stand-in for the measurement trigger-URI registrar, a fragment of an outside library that the project's InAppActionHandler holds.
package app.inapp.actions;

import android.os.Bundle;
import android.os.Looper;
import android.util.SparseArray;
import java.util.ArrayDeque;
import java.util.Queue;

public class TriggerRegistrar {
    public static class Store {
        public Bundle stored;

        public void store(Bundle bundle) {
            stored = bundle;
        }
    }

    public static class PersistedState {
        private final SparseArray<Long> uriTimestamps = new SparseArray<>();
        public final Store triggerUriSources = new Store();

        public SparseArray<Long> uriTimestamps() {
            return uriTimestamps;
        }
    }

    public boolean registering;
    public boolean backgroundRestricted;
    public int retryDelaySeconds = 1;
    public DelayedTask retryTask;
    public final Object host;
    private final EventLogs logs = new EventLogs();
    private final PersistedState persistedState = new PersistedState();
    private final Queue<TriggerUriEntry> pendingUris = new ArrayDeque<>();

    public TriggerRegistrar(Object host) {
        this.host = host;
    }

    public void checkOnWorkerThread() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Called on the main thread");
        }
    }

    public EventLogs logs() {
        return logs;
    }

    public PersistedState persistedState() {
        return persistedState;
    }

    public Queue<TriggerUriEntry> pendingUris() {
        return pendingUris;
    }

    /** Takes the next pending URI off the queue; null when none is left. */
    public TriggerUriEntry processNextUri() {
        return pendingUris.poll();
    }
}
