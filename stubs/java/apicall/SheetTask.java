// Stand-in for Play services TaskApiCall and its Builder (outside library, not served here): the
// call's required features, method key, auto-resolve flag and the action run on the connected
// client.
package apicall;

import com.google.android.gms.common.Feature;

import apicalls.RemoteCall;

public class SheetTask {
    public Feature[] features;
    public int requestCode;
    public boolean enabled = true;
    public RemoteCall action;

    public static SheetTask create() {
        return new SheetTask();
    }

    public SheetTask build() {
        if (action == null) throw new IllegalArgumentException("execute parameter required");
        return this;
    }
}
