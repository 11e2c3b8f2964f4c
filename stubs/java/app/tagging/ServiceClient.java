// Stand-in for Play services' GmsClient (a client of the Play services app on a device, which
// this host has not): keeps its settings; the service a subclass describes is never bound here.
package app.tagging;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.function.Consumer;

import com.google.android.gms.common.Feature;

import api.ConnectionFailureListener;
import api.ConnectionListener;
import settings.OwnSettingsProperties;

public abstract class ServiceClient implements remoteapi.RemoteClient {
    public final Context context;
    public final Looper looper;
    public final int serviceId;

    public ServiceClient(Context context, Looper looper, int serviceId, OwnSettingsProperties settings,
                         ConnectionListener connectionListener, ConnectionFailureListener failureListener) {
        this.context = context;
        this.looper = looper;
        this.serviceId = serviceId;
    }

    private IInterface service;

    /**
     * Binds the Play services service of this client (a device service); once connected,
     * [onConnected] runs on the main thread.
     */
    public void connect(Runnable onConnected, Consumer<Exception> onFailure) {
        Intent intent = new Intent(getStartServiceAction()).setPackage("com.google.android.gms");
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                service = createServiceInterface(binder);
                onConnected.run();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                service = null;
            }
        };
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            onFailure.accept(new IllegalStateException("Service unavailable: " + getStartServiceAction()));
        }
    }

    /** The connected service, seen as the service that one-way calls are sent to. */
    @Override
    public Object getService() {
        if (service == null) throw new IllegalStateException("Not connected. Call connect() and wait for onConnected() to be called.");
        IBinder binder = service.asBinder();
        return new remoteapi.RemoteService() {
            @Override
            public String getDescriptor() {
                return getServiceDescriptor();
            }

            @Override
            public void transactOneway(Parcel parcel, int code) {
                try {
                    binder.transact(code, parcel, null, IBinder.FLAG_ONEWAY);
                } catch (RemoteException e) {
                    throw new IllegalStateException(e);
                } finally {
                    parcel.recycle();
                }
            }
        };
    }

    public abstract int getMinimumApkVersion();

    public abstract IInterface createServiceInterface(IBinder binder);

    public abstract Feature[] getApiFeatures();

    public abstract String getServiceDescriptor();

    public abstract String getStartServiceAction();

    public abstract boolean usesDynamicLookup();
}
