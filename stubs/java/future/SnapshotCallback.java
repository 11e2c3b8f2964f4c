// Stand-in for a CameraX camera2 internal (CameraX is not served here): only what the project calls.
// (CallbackToFutureAdapter.Completer)
package future;

public class SnapshotCallback {
    public boolean completed;
    public Object value;

    public boolean complete(Object value) {
        if (completed) return false;
        this.completed = true;
        this.value = value;
        return true;
    }
}
