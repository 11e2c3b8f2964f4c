// Stand-in for a Play services parcel holder (outside code): only what the project calls.
package app.inapp.actions;

import android.os.Parcel;
import android.os.Parcelable;

public class RecordListHolder extends safeparcel.SafeParcelBase {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<RecordListHolder> CREATOR = (Parcelable.Creator<RecordListHolder>) (Parcelable.Creator<?>) new app.parcel2.ParcelCreatorSwitch(19);

    public java.util.ArrayList<app.inapp.actions.DetailRecord> list;

    public RecordListHolder(java.util.ArrayList<app.inapp.actions.DetailRecord> list) {
        this.list = list;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
