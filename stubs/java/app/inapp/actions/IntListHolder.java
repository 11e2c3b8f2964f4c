// Stand-in for a Play services parcel holder (outside code): only what the project calls.
package app.inapp.actions;

import android.os.Parcel;
import android.os.Parcelable;

public class IntListHolder extends safeparcel.SafeParcelBase {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<IntListHolder> CREATOR = (Parcelable.Creator<IntListHolder>) (Parcelable.Creator<?>) new app.parcel2.ParcelCreatorSwitch(18);

    public java.util.ArrayList<Integer> values;

    public IntListHolder(java.util.ArrayList<Integer> values) {
        this.values = values;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
