// Stand-in for a Play services parcel holder (outside code): only what the project calls.
package app.values;

import android.os.Parcel;
import android.os.Parcelable;

public class IntegerValue extends safeparcel.SafeParcelBase {
    public static final Parcelable.Creator CREATOR = new app.parcel.TypedParcelCreator(12);

    public Integer value;

    public IntegerValue(Parcel parcel) {
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
