package app.face.parcel;

import android.os.IBinder;

import app.binder.ProxyBase;

public final class FaceDetectorProxy extends ProxyBase implements FaceDetectorProvider {

    /**
     * Passes the binder, userId and requestCode unchanged to ProxyBase.
     */
    public FaceDetectorProxy(final IBinder binder, final String userId, final int requestCode) {
        super(binder, userId, requestCode);
    }
}
