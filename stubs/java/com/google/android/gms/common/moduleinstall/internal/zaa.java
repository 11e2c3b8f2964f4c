// Stand-in for Play services' module install callbacks binder stub (play-services-base, not
// linked here): a Binder that answers the module install callbacks; a callback a subclass does
// not serve is refused.
package com.google.android.gms.common.moduleinstall.internal;

import android.os.Binder;
import android.os.IBinder;

import com.google.android.gms.common.api.Status;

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

    @Override
    public void onInstall(Status status, Flags flags) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onAvailability(Status status, IntBoolPair intBoolPair) {
        throw new UnsupportedOperationException();
    }
}
