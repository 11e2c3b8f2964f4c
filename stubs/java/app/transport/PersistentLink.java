// Stand-in for a Firebase Realtime Database internal (outside library fragment under an invented name); only what the project calls.
package app.transport;

import java.util.ArrayList;
import java.util.List;

public abstract class PersistentLink {
    public final List<QueuedRequest> pendingRequests = new ArrayList<>();

    public abstract boolean isConnected();

    public abstract void sendRequest(String action, List<?> path, Object data, Object callback);

    public abstract void checkIdle();
}
