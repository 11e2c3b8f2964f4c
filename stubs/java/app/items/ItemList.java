// Stand-in for a Play services parcel holder (outside code): only what the project calls.
package app.items;

import android.os.Parcel;
import android.os.Parcelable;

public class ItemList extends safeparcel.SafeParcelBase {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<ItemList> CREATOR = (Parcelable.Creator<ItemList>) (Parcelable.Creator<?>) new app.parcel2.ParcelCreatorSwitch(26);

    public int count;
    public java.util.ArrayList<app.items.SizedItem> entries;

    public ItemList(int count, java.util.ArrayList<app.items.SizedItem> entries) {
        this.count = count;
        this.entries = entries;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
