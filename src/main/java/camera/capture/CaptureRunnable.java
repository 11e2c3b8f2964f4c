/*
 * Runs a queued capture-options task by passing the stored callback to the controller's
 * applyOptions.
 */
package camera.capture;

import future.SnapshotCallback;

public final class CaptureRunnable implements Runnable {
    public final int type;
    public final Camera2Controller owner;
    public final SnapshotCallback request;

    public CaptureRunnable(Camera2Controller camera2Controller, SnapshotCallback snapshotCallback, int i) {
        this.type = i;
        this.owner = camera2Controller;
        this.request = snapshotCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Both branches call applyOptions the same way, so type does not change what runs.
        switch (this.type) {
            case 0:
                this.owner.applyOptions(this.request);
                return;
            default:
                this.owner.applyOptions(this.request);
                return;
        }
    }
}
