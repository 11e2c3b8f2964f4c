// Stand-in for a Play services parcel holder (outside code): only what the project calls.
package app.data;

import android.os.Parcel;
import android.os.Parcelable;

public class BatchRequest extends safeparcel.SafeParcelBase {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<BatchRequest> CREATOR = (Parcelable.Creator<BatchRequest>) (Parcelable.Creator<?>) new app.parcel2.ParcelCreatorSwitch(6);

    public java.util.ArrayList<com.google.android.gms.location.LocationRequest> requests;
    public boolean wifiScan;
    public boolean revoked;

    public BatchRequest(java.util.ArrayList<com.google.android.gms.location.LocationRequest> requests, boolean wifiScan, boolean revoked) {
        this.requests = requests;
        this.wifiScan = wifiScan;
        this.revoked = revoked;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
