// Stand-in for a Play services parcel holder (outside code): only what the project calls.
package app.tagging;

import android.os.Parcel;
import android.os.Parcelable;

public class CallbackBinding extends safeparcel.SafeParcelBase {
    public static final Parcelable.Creator CREATOR = new app.parcel.TypedParcelCreator(6);

    public int version;
    public android.os.IBinder iBinder;
    public com.google.android.gms.common.ConnectionResult callbackInfo;
    public boolean enabled;
    public boolean persistent;

    public CallbackBinding(int version, android.os.IBinder iBinder, com.google.android.gms.common.ConnectionResult callbackInfo, boolean enabled, boolean persistent) {
        this.version = version;
        this.iBinder = iBinder;
        this.callbackInfo = callbackInfo;
        this.enabled = enabled;
        this.persistent = persistent;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
