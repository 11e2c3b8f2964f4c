// Stand-in for a CameraX camera2 internal (CameraX is not served here): only what the project calls.
// (TorchControl's pending torch request)
package flash;

public class FlashController {
    public Object pendingCallback;
    public boolean torchEnabled;
}
