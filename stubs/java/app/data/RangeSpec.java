// Stand-in for a Play services parcel holder (outside code): only what the project calls.
package app.data;

import android.os.Parcel;
import android.os.Parcelable;

public class RangeSpec extends safeparcel.SafeParcelBase {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<RangeSpec> CREATOR = (Parcelable.Creator<RangeSpec>) (Parcelable.Creator<?>) new app.parcel2.ParcelCreatorSwitch(9);

    public int firstSlot;
    public int lastSlot;
    public long minFrames;
    public long maxFrames;

    public RangeSpec(int firstSlot, int lastSlot, long minFrames, long maxFrames) {
        this.firstSlot = firstSlot;
        this.lastSlot = lastSlot;
        this.minFrames = minFrames;
        this.maxFrames = maxFrames;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
