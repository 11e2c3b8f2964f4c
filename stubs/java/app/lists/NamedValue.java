// Stand-in for a Play services parcel holder (outside code): only what the project calls.
package app.lists;

import android.os.Parcel;
import android.os.Parcelable;

public class NamedValue extends safeparcel.SafeParcelBase {
    public static final Parcelable.Creator CREATOR = new app.parcel.TypedParcelCreator(21);

    public int version;
    public int value;
    public String name;

    public NamedValue(int version, int value, String name) {
        this.version = version;
        this.value = value;
        this.name = name;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
