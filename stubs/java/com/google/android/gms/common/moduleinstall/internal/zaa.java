// Stand-in for Play services' module install callbacks binder stub (play-services-base, not
// linked here): a Binder that takes the service's answers (1 install, 2 availability, in the
// order the callbacks interface declares them) and hands them to the callbacks; a callback a
// subclass does not serve is refused.
package com.google.android.gms.common.moduleinstall.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import app.parcel.TypedParcelCreator;
import moduleinstall.ModuleInstallCallbacks;
import responses.Flags;
import responses.IntBoolPair;

public abstract class zaa extends Binder implements ModuleInstallCallbacks {
    public zaa(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    // Each answer is the interface token, then the Status and the response, each after a
    // presence int; the response is read in the service's layout by the project's own creators.
    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 1 && code != 2) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(getInterfaceDescriptor());
        Status status = data.readInt() != 0 ? Status.CREATOR.createFromParcel(data) : null;
        boolean hasResponse = data.readInt() != 0;
        if (code == 1) {
            onInstall(status, hasResponse ? (Flags) new TypedParcelCreator(15).createFromParcel(data) : null);
        } else {
            onAvailability(status, hasResponse ? (IntBoolPair) new TypedParcelCreator(17).createFromParcel(data) : null);
        }
        return true;
    }

    @Override
    public void onInstall(Status status, Flags flags) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onAvailability(Status status, IntBoolPair intBoolPair) {
        throw new UnsupportedOperationException();
    }
}
