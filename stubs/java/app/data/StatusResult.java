// Stand-in for a Play services parcel holder (outside code): only what the project calls.
package app.data;

import android.os.Parcel;
import android.os.Parcelable;

public class StatusResult extends safeparcel.SafeParcelBase {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<StatusResult> CREATOR = (Parcelable.Creator<StatusResult>) (Parcelable.Creator<?>) new app.parcel2.ParcelCreatorSwitch(7);

    public com.google.android.gms.common.api.Status status;
    public app.data.FlagSet flags;

    public StatusResult(com.google.android.gms.common.api.Status status, app.data.FlagSet flags) {
        this.status = status;
        this.flags = flags;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
