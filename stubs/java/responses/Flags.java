// Stand-in for Play services' module install response (outside code): only what the project calls.
package responses;

public class Flags {
    public final boolean installed;
    public final int sessionId;

    public Flags(boolean installed, int sessionId) {
        this.installed = installed;
        this.sessionId = sessionId;
    }
}
