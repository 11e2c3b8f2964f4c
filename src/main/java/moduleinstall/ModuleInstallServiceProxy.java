/*
 * Wraps a service binder with a descriptor and an int, passing all three unchanged to BaseProxy.
 */
package moduleinstall;

import android.os.IBinder;

import binder.BaseProxy;

public final class ModuleInstallServiceProxy extends BaseProxy{
    public ModuleInstallServiceProxy(IBinder iBinder, String descriptor, int i) {
        super(iBinder,descriptor,i);
    }
}
