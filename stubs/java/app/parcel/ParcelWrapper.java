// Stand-in for a Play services parcel holder (outside code): only what the project calls.
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelWrapper extends safeparcel.SafeParcelBase {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<ParcelWrapper> CREATOR = (Parcelable.Creator<ParcelWrapper>) (Parcelable.Creator<?>) new app.parcel2.ParcelCreatorSwitch(24);



    public ParcelWrapper(Parcel parcel) {
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
