// Stand-in for a WorkManager internal (outside library fragment under an invented name); only what the project calls.
package app.futures;

public class Cancelled {
    public final boolean wasInterrupted;

    public Cancelled(boolean wasInterrupted) {
        this.wasInterrupted = wasInterrupted;
    }
}
