// Stand-in for a Play services parcel holder (outside code): only what the project calls.
package app.inapp.actions;

import android.os.Parcel;
import android.os.Parcelable;

public class TimestampPair extends safeparcel.SafeParcelBase {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<TimestampPair> CREATOR = (Parcelable.Creator<TimestampPair>) (Parcelable.Creator<?>) new app.parcel2.ParcelCreatorSwitch(11);

    public int entry;
    public long offsetMs;
    public long sysElapsedMs;

    public TimestampPair(int entry, long offsetMs, long sysElapsedMs) {
        this.entry = entry;
        this.offsetMs = offsetMs;
        this.sysElapsedMs = sysElapsedMs;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
