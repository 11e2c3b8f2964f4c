// Stand-in for a Play services parcel holder (outside code): only what the project calls.
package app.state;

import android.os.Parcel;
import android.os.Parcelable;

public class BooleanValue extends safeparcel.SafeParcelBase {
    public static final Parcelable.Creator CREATOR = new app.parcel.TypedParcelCreator(13);

    public boolean value;

    public BooleanValue(boolean value) {
        this.value = value;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
