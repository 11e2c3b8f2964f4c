// Stand-in for a CameraX camera2 internal (CameraX is not served here): only what the project calls.
// (CallbackToFutureAdapter.Resolver)
package future;

public interface ColorValue {
    Object invoke(SnapshotCallback completer);
}
