// Stand-in for a Play services safe-parcelable data holder (outside library, not served here): the
// fields lorrirex.ParcelCreator(14) reads into it; the project only reads these, so nothing is written.
package results;

import android.os.Parcel;
import android.os.Parcelable;

public class StringListParcel extends safeparcel.SafeParcelBase {
    public static final Parcelable.Creator<StringListParcel> CREATOR = new lorrirex.ParcelCreator(14);

    public int type;
    public String[] values;

    public StringListParcel() {
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
