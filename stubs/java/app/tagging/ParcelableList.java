// Stand-in for a Play services parcel holder (outside code): only what the project calls.
package app.tagging;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelableList extends safeparcel.SafeParcelBase {
    public static final Parcelable.Creator CREATOR = new app.parcel.TypedParcelCreator(3);

    public int version;
    public java.util.ArrayList details;

    public ParcelableList(int version, java.util.ArrayList details) {
        this.version = version;
        this.details = details;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
