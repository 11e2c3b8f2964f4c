// Stand-in for a Play services parcel holder (outside code): only what the project calls.
package app.inapp.actions;

import android.os.Parcel;
import android.os.Parcelable;

public class DetailRecord extends safeparcel.SafeParcelBase {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<DetailRecord> CREATOR = (Parcelable.Creator<DetailRecord>) (Parcelable.Creator<?>) new app.parcel2.ParcelCreatorSwitch(17);

    public long timestamp;
    public byte[] bytes;
    public String label;
    public android.os.Bundle extras;
    public int slot;
    public long window;
    public String tag;

    public DetailRecord(long timestamp, byte[] bytes, String label, android.os.Bundle extras, int slot, long window, String tag) {
        this.timestamp = timestamp;
        this.bytes = bytes;
        this.label = label;
        this.extras = extras;
        this.slot = slot;
        this.window = window;
        this.tag = tag;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
