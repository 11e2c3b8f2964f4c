// Stand-in for a Play services parcel holder (outside code): only what the project calls.
package app.data;

import android.os.Parcel;
import android.os.Parcelable;

public class NamedList extends safeparcel.SafeParcelBase {
    public static final Parcelable.Creator CREATOR = new app.parcel.TypedParcelCreator(24);

    public int version;
    public String name;
    public java.util.ArrayList refs;

    public NamedList(int version, String name, java.util.ArrayList refs) {
        this.version = version;
        this.name = name;
        this.refs = refs;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
