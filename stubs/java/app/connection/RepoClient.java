// Stand-in for a Firebase Realtime Database internal (outside library fragment under an invented name); only what the project calls.
package app.connection;

import app.transport.PersistentLink;

public abstract class RepoClient {
    public PersistentLink link;

    public abstract void handleEvent(RepoEvent event);
}
