// Stand-in for a Play services parcel holder (outside code): only what the project calls.
package app.lists;

import android.os.Parcel;
import android.os.Parcelable;

public class ListHolder extends safeparcel.SafeParcelBase {
    public static final Parcelable.Creator CREATOR = new app.parcel.TypedParcelCreator(20);

    public int version;
    public java.util.ArrayList values;

    public ListHolder(int version, java.util.ArrayList values) {
        this.version = version;
        this.values = values;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
