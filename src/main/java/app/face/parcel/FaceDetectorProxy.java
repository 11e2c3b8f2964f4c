package app.face.parcel;

import android.os.IBinder;

import app.binder.ProxyBase;

/**
 * Declares no getDetector() of its own, as ModuleInstallServiceProxy declares no methods: it stays
 * abstract until a subclass gives it.
 */
public abstract class FaceDetectorProxy extends ProxyBase implements FaceDetectorProvider {

    /**
     * Passes the binder, userId and requestCode unchanged to ProxyBase.
     */
    public FaceDetectorProxy(final IBinder binder, final String userId, final int requestCode) {
        super(binder, userId, requestCode);
    }
}
