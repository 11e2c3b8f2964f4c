// Stand-in for a Play services parcel holder (outside code): only what the project calls.
package app.data;

import android.os.Parcel;
import android.os.Parcelable;

public class NamedRef extends safeparcel.SafeParcelBase {
    public static final Parcelable.Creator CREATOR = new app.parcel.TypedParcelCreator(22);

    public int version;
    public String name;
    public app.data.ParcelRef parcelRef;

    public NamedRef(int version, String name, app.data.ParcelRef parcelRef) {
        this.version = version;
        this.name = name;
        this.parcelRef = parcelRef;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
