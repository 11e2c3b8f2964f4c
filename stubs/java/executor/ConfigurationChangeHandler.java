// Stand-in for a CameraX camera2 internal (CameraX is not served here): only what the project calls.
// (the camera's sequential executor)
package executor;

import java.util.concurrent.Executor;

public interface ConfigurationChangeHandler extends Executor {
}
