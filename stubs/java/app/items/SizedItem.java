// Stand-in for a Play services parcel holder (outside code): only what the project calls.
package app.items;

import android.os.Parcel;
import android.os.Parcelable;

public class SizedItem extends safeparcel.SafeParcelBase {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<SizedItem> CREATOR = (Parcelable.Creator<SizedItem>) (Parcelable.Creator<?>) new app.parcel2.ParcelCreatorSwitch(25);

    public int slot;
    public long code;
    public String description;
    public int height;
    public int width;
    public String tag;

    public SizedItem(int slot, long code, String description, int height, int width, String tag) {
        this.slot = slot;
        this.code = code;
        this.description = description;
        this.height = height;
        this.width = width;
        this.tag = tag;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
