// Stand-in for Play services' GmsClient (a client of the Play services app on a device, which
// this host has not): keeps its settings; the service a subclass describes is never bound here.
package app.tagging;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.Feature;

import api.ConnectionFailureListener;
import api.ConnectionListener;
import settings.OwnSettingsProperties;

public abstract class ServiceClient {
    public final Context context;
    public final Looper looper;
    public final int serviceId;

    public ServiceClient(Context context, Looper looper, int serviceId, OwnSettingsProperties settings,
                         ConnectionListener connectionListener, ConnectionFailureListener failureListener) {
        this.context = context;
        this.looper = looper;
        this.serviceId = serviceId;
    }

    public abstract int getMinimumApkVersion();

    public abstract IInterface createServiceInterface(IBinder binder);

    public abstract Feature[] getApiFeatures();

    public abstract String getServiceDescriptor();

    public abstract String getStartServiceAction();

    public abstract boolean usesDynamicLookup();
}
