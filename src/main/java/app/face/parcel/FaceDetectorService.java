/*
 * Binder interface for a detector: two calls return FaceParcel arrays, plus release and an
 * activity check.
 */
package app.face.parcel;

import android.os.IInterface;

import com.google.android.gms.vision.face.internal.client.FaceParcel;

public interface FaceDetectorService extends IInterface {

    FaceParcel[] getFaces();

    void release();

    boolean isActive();

    FaceParcel[] getTrackedFaces();
}
