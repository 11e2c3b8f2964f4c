// Stand-in for a Play services parcel holder (outside code): only what the project calls.
package app.inapp.actions;

import android.os.Parcel;
import android.os.Parcelable;

public class IndexedText extends safeparcel.SafeParcelBase {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<IndexedText> CREATOR = (Parcelable.Creator<IndexedText>) (Parcelable.Creator<?>) new app.parcel2.ParcelCreatorSwitch(16);

    public int slot;
    public String label;
    public long code;

    public IndexedText(int slot, String label, long code) {
        this.slot = slot;
        this.label = label;
        this.code = code;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
