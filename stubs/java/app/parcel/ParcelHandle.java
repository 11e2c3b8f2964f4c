// Stand-in for a Play services parcel holder (outside code): only what the project calls.
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelHandle extends safeparcel.SafeParcelBase {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<ParcelHandle> CREATOR = (Parcelable.Creator<ParcelHandle>) (Parcelable.Creator<?>) new app.parcel2.ParcelCreatorSwitch(23);



    public ParcelHandle(Parcel parcel) {
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
