/*
 * Binder interface whose single method hands out a FaceDetectorService.
 */
package app.face.parcel;

import android.os.IInterface;

public interface FaceDetectorProvider extends IInterface {

    FaceDetectorService getDetector();
}
