// Stand-in for a Play services parcel holder (outside code): only what the project calls.
package app.data;

import android.os.Parcel;
import android.os.Parcelable;

public class NamedDataList extends safeparcel.SafeParcelBase {
    public static final Parcelable.Creator CREATOR = new app.parcel.TypedParcelCreator(23);

    public int version;
    public String name;
    public java.util.ArrayList lists;

    public NamedDataList(int version, String name, java.util.ArrayList lists) {
        this.version = version;
        this.name = name;
        this.lists = lists;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
