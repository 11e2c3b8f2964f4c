// Stand-in for CameraX's ImageReaderProxy (obfuscated name; CameraX is not served here): a source
// of camera frames; only the members the project calls.
package androidx.camera.core.impl;

import android.view.Surface;
import java.util.concurrent.Executor;

public interface O_2 {
    G.W_2 acquireLatestImage();

    void close();

    /** The image format. */
    int e();

    /** Clears the frame listener. */
    void g();

    int getHeight();

    Surface getSurface();

    int getWidth();

    /** The most frames held at once. */
    int k();

    /** The next frame. */
    G.W_2 l();

    /** Sets the frame listener, called on the executor. */
    void n(N_2 listener, Executor executor);
}
