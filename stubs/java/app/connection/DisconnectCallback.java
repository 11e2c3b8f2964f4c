// Stand-in for a Firebase Realtime Database internal (outside library fragment under an invented name); only what the project calls.
package app.connection;

import app.listeners.CompletionCallback;

public class DisconnectCallback {
    public final RepoClient repo;
    public final DataPath path;
    public final CompletionCallback listener;

    public DisconnectCallback(RepoClient repo, DataPath path, CompletionCallback listener) {
        this.repo = repo;
        this.path = path;
        this.listener = listener;
    }
}
