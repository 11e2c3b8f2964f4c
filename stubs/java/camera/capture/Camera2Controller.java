// Stand-in for a CameraX camera2 internal (CameraX is not served here): only what the project calls.
// (Camera2CameraControl: its executor, pending completer and option update)
package camera.capture;

import future.SnapshotCallback;

public class Camera2Controller {
    public Object executor;
    public Object pendingCallback;

    public void applyOptions(SnapshotCallback completer) {
        pendingCallback = completer;
    }
}
