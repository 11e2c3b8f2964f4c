// Stand-in for a Play services parcel holder (outside code): only what the project calls.
package app.data;

import android.os.Parcel;
import android.os.Parcelable;

public class TimedRequest extends safeparcel.SafeParcelBase {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<TimedRequest> CREATOR = (Parcelable.Creator<TimedRequest>) (Parcelable.Creator<?>) new app.parcel2.ParcelCreatorSwitch(2);

    public long periodMs;
    public int priority;
    public boolean oneShot;
    public app.util.TrackingData source;

    public TimedRequest(long periodMs, int priority, boolean oneShot, app.util.TrackingData source) {
        this.periodMs = periodMs;
        this.priority = priority;
        this.oneShot = oneShot;
        this.source = source;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
