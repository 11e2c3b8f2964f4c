// Stand-in for a Play services parcel holder (outside code): only what the project calls.
package app.payload;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelPayload extends safeparcel.SafeParcelBase {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<ParcelPayload> CREATOR = (Parcelable.Creator<ParcelPayload>) (Parcelable.Creator<?>) new app.parcel2.ParcelCreatorSwitch(28);



    public ParcelPayload(Parcel parcel) {
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
