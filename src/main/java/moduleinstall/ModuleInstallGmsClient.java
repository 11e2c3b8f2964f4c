/*
 * Supplies the settings for binding to the module-install service: the descriptor and start-action
 * strings, the supported features, the minimum APK version, and how a raw IBinder becomes an
 * IInterface. Each method overrides a ServiceClient hook. The descriptor returned by
 * getServiceDescriptor is the same string used to look up the local interface in
 * createServiceInterface, so the two must stay equal.
 */
package moduleinstall;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import settings.OwnSettingsProperties;

import api.ConnectionFailureListener;
import api.ConnectionListener;

import app.tagging.ServiceClient;

import com.google.android.gms.common.Feature;

import features.ModuleInstallFeatures;

public final class ModuleInstallGmsClient extends ServiceClient {
    public ModuleInstallGmsClient(Context context, Looper looper, int i, OwnSettingsProperties ownSettingsProperties, ConnectionListener connectionListener, ConnectionFailureListener failureListener) {
        super(context, looper, i, ownSettingsProperties, connectionListener, failureListener);
    }

    @Override
    public final int getMinimumApkVersion() {
        return 17895000;
    }

    @Override
    public final IInterface createServiceInterface(IBinder iBinder) {
        ModuleInstallServiceProxy moduleInstallServiceProxy;
        // A null binder yields null rather than a proxy.
        if (iBinder != null) {
            // queryLocalInterface returns a local object only when the binder lives in this
            // process. That object is reused only if it is already a ModuleInstallServiceProxy;
            // otherwise the binder is wrapped in a new proxy.
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.moduleinstall.internal.IModuleInstallService");
            if (queryLocalInterface instanceof ModuleInstallServiceProxy) {
                moduleInstallServiceProxy = (ModuleInstallServiceProxy) queryLocalInterface;
            } else {
                moduleInstallServiceProxy = new ModuleInstallServiceProxy(iBinder, "com.google.android.gms.common.moduleinstall.internal.IModuleInstallService", 1);
            }
            return moduleInstallServiceProxy;
        }
        return null;
    }

    @Override
    public final Feature[] getApiFeatures() {
        return ModuleInstallFeatures.SUPPORTED;
    }

    @Override
    public final String getServiceDescriptor() {
        return "com.google.android.gms.common.moduleinstall.internal.IModuleInstallService";
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.chimera.container.moduleinstall.ModuleInstallService.START";
    }

    @Override
    public final boolean usesDynamicLookup() {
        return true;
    }
}
