/*
 * Turns an add or clear request for capture options into a task on the controller's executor. Type
 * 0 queues a CaptureRunnable of type 0 and returns the label "addCaptureRequestOptions"; any other
 * type queues type 1 and returns "clearCaptureRequestOptions".
 */
package camera.capture;

import executor.ConfigurationChangeHandler;

import future.ColorValue;
import future.SnapshotCallback;

public final class CaptureRequestOptionsCallback implements ColorValue {
    public final int type;
    public final Camera2Controller owner;

    public CaptureRequestOptionsCallback(Camera2Controller camera2Controller, int i) {
        this.type = i;
        this.owner = camera2Controller;
    }

    @Override // future.ColorValue
    public final Object invoke(SnapshotCallback snapshotCallback) {
        switch (this.type) {
            case 0:
                Camera2Controller camera2Controller = this.owner;
                // getClass() throws NullPointerException when no controller was given, so nothing
                // is queued in that case.
                camera2Controller.getClass();
                ((ConfigurationChangeHandler) camera2Controller.executor).execute(new CaptureRunnable(camera2Controller, snapshotCallback, 0));
                return "addCaptureRequestOptions";
            default:
                Camera2Controller camera2Controller2 = this.owner;
                camera2Controller2.getClass();
                ((ConfigurationChangeHandler) camera2Controller2.executor).execute(new CaptureRunnable(camera2Controller2, snapshotCallback, 1));
                return "clearCaptureRequestOptions";
        }
    }
}
