// Stand-in for a Play services parcel holder (outside code): only what the project calls.
package app.state;

import android.os.Parcel;
import android.os.Parcelable;

public class IntValue extends safeparcel.SafeParcelBase {
    public static final Parcelable.Creator CREATOR = new app.parcel.TypedParcelCreator(14);

    public int value;

    public IntValue(int value) {
        this.value = value;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
