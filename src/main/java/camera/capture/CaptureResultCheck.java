/*
 * Checks each completed capture against a pending SnapshotCallback and completes that callback
 * with null when the capture matches. Type 0 matches a Camera2Controller callback by the request
 * tag. Any other type compares the request's flash mode with a FlashController's torchEnabled.
 * Both branches return false whether or not anything matched.
 */
package camera.capture;

import flash.FlashController;

import future.SnapshotCallback;

import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;

import androidx.camera.core.impl.l0;

import listener.ConfigParcel;

public final class CaptureResultCheck implements ConfigParcel {
    public final int type;
    public final Object target;

    public CaptureResultCheck(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    @Override // listener.ConfigParcel
    public final boolean onCaptureCompleted(TotalCaptureResult totalCaptureResult) {
        SnapshotCallback snapshotCallback;
        switch (this.type) {
            case 0:
                Camera2Controller camera2Controller = (Camera2Controller) this.target;
                // Stays null unless the tag matches, so a capture without a match completes
                // nothing.
                snapshotCallback = null;
                if (((SnapshotCallback) camera2Controller.pendingCallback) != null) {
                    Object tag = totalCaptureResult.getRequest().getTag();
                    Integer num;
                    // Matches when the tag's "Camera2CameraControl" entry equals the pending
                    // callback's hashCode. For example, 42 against 42 matches, while a different
                    // number, a missing entry or a tag of another type leaves the callback
                    // pending.
                    if ((tag instanceof l0) && (num = (Integer) ((l0) tag).a.get("Camera2CameraControl")) != null && num.equals(Integer.valueOf(((SnapshotCallback) camera2Controller.pendingCallback).hashCode()))) {
                        SnapshotCallback snapshotCallback2 = (SnapshotCallback) camera2Controller.pendingCallback;
                        // The field is cleared before complete runs, so a later capture cannot
                        // complete the same callback again.
                        camera2Controller.pendingCallback = null;
                        snapshotCallback = snapshotCallback2;
                    }
                }
                if (snapshotCallback != null) {
                    snapshotCallback.complete(null);
                }
                return false;
            default:
                FlashController flashControl = (FlashController) this.target;
                if (((SnapshotCallback) flashControl.pendingCallback) != null) {
                    Integer flashMode = totalCaptureResult.getRequest().get(CaptureRequest.FLASH_MODE);
                    // Only mode 2 counts as active; a null or any other mode counts as inactive.
                    boolean torchActive = flashMode != null && flashMode.intValue() == 2;
                    // Completes only after a request whose flash state agrees with torchEnabled;
                    // requests that disagree keep the callback pending.
                    if (torchActive == flashControl.torchEnabled) {
                        ((SnapshotCallback) flashControl.pendingCallback).complete(null);
                        flashControl.pendingCallback = null;
                    }
                }
                return false;
        }
    }
}
