// Stand-in for a CameraX internal (outside code, no served jar): only what the project calls.
package app.camera.pipeline;

import app.camera.CapturedImage;
import app.camera.ImageCaptureFailure;
import app.camera.SavedImageResult;
import java.util.concurrent.Executor;

public class CaptureTarget {
    public final Executor executor;
    public SavedCallback savedCallback;
    public InMemoryCallback inMemoryCallback;

    public CaptureTarget(Executor executor) {
        this.executor = executor;
    }

    public void onCaptureSuccess(CapturedImage image) {
        if (inMemoryCallback != null) inMemoryCallback.onCaptureSuccess(image);
    }

    public interface SavedCallback {
        void onImageSaved(SavedImageResult result);

        void onError(ImageCaptureFailure failure);
    }

    public interface InMemoryCallback {
        void onCaptureSuccess(CapturedImage image);

        void onError(ImageCaptureFailure failure);
    }
}
