// Stand-in for a Play services parcel holder (outside code): only what the project calls.
package app.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelData extends safeparcel.SafeParcelBase {
    public static final Parcelable.Creator CREATOR = new app.parcel.TypedParcelCreator(25);

    public int version;
    public Parcel data;
    public app.data.NamedDataList namedDataList;

    public ParcelData(int version, Parcel data, app.data.NamedDataList namedDataList) {
        this.version = version;
        this.data = data;
        this.namedDataList = namedDataList;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
