// Stand-in for a measurement trigger-URI entry, a fragment of an outside library that the project's InAppActionHandler holds.
package app.inapp.actions;

public class TriggerUriEntry {
    public final String uri;
    public final int source;
    public final long timestamp;

    public TriggerUriEntry(String uri, int source, long timestamp) {
        this.uri = uri;
        this.source = source;
        this.timestamp = timestamp;
    }
}
