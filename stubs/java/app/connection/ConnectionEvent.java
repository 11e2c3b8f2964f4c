// Stand-in for a Firebase Realtime Database internal (outside library fragment under an invented name); only what the project calls.
package app.connection;

import app.results.ErrorInfo;
import app.results.SuccessInfo;

public class ConnectionEvent {
    public CompletionHandler handler;

    public interface CompletionHandler {
        void complete(SuccessInfo success, boolean failed, ErrorInfo error);
    }
}
