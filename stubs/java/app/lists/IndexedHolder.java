// Stand-in for a Play services parcel holder (outside code): only what the project calls.
package app.lists;

import android.os.Parcel;
import android.os.Parcelable;

public class IndexedHolder extends safeparcel.SafeParcelBase {
    public static final Parcelable.Creator CREATOR = new app.parcel.TypedParcelCreator(19);

    public int version;
    public app.lists.ListHolder listHolder;

    public IndexedHolder(int version, app.lists.ListHolder listHolder) {
        this.version = version;
        this.listHolder = listHolder;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
