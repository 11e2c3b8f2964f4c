// Stand-in for a Play services parcel holder (outside code): only what the project calls.
package app.fallback;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelFallback extends safeparcel.SafeParcelBase {
    public static final Parcelable.Creator CREATOR = new app.parcel.TypedParcelCreator(29);



    public ParcelFallback(Parcel parcel) {
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
