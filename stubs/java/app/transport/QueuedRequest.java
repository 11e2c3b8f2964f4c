// Stand-in for a Firebase Realtime Database internal (outside library fragment under an invented name); only what the project calls.
package app.transport;

import java.util.List;

public class QueuedRequest {
    public final String action;
    public final List<?> path;
    public final Object data;
    public final Object callback;

    public QueuedRequest(String action, List<?> path, Object data, Object callback) {
        this.action = action;
        this.path = path;
        this.data = data;
        this.callback = callback;
    }
}
