// Another name the code uses for Play services' base binder proxy (see binder.BaseProxy).
package app.binder;

import android.os.IBinder;

public class ProxyBase extends binder.BaseProxy {
    public ProxyBase(IBinder remote, String descriptor, int unused) {
        super(remote, descriptor, unused);
    }
}
