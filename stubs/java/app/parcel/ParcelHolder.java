// Stand-in for a Play services parcel holder (outside code): only what the project calls.
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelHolder extends safeparcel.SafeParcelBase {
    public static final Parcelable.Creator CREATOR = new app.parcel.TypedParcelCreator(0);

    public int value;

    public ParcelHolder(Parcel parcel) {
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
