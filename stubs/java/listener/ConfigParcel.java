// Stand-in for a CameraX camera2 internal (CameraX is not served here): only what the project calls.
// (Camera2CameraControlImpl.CaptureResultListener)
package listener;

import android.hardware.camera2.TotalCaptureResult;

public interface ConfigParcel {
    boolean onCaptureCompleted(TotalCaptureResult result);
}
