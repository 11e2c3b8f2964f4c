// Stand-in for Play services' base binder proxy (outside code): holds the remote binder and its
// interface descriptor. app.binder.ProxyBase, another name the code uses for it, extends it.
package binder;

import android.os.IBinder;
import android.os.IInterface;

public class BaseProxy implements IInterface {
    public final IBinder remote;
    public final String descriptor;

    public BaseProxy(IBinder remote, String descriptor, int unused) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
