// Stand-in for a Play services safe-parcelable data holder (outside library, not served here): the
// fields lorrirex.ParcelCreator(19) reads into it; the project only reads these, so nothing is written.
package results;

import android.os.Parcel;
import android.os.Parcelable;

public class PointParcel extends safeparcel.SafeParcelBase {
    public static final Parcelable.Creator<PointParcel> CREATOR = new lorrirex.ParcelCreator(19);

    public int type;
    public String first;
    public String second;
    public String third;

    public PointParcel() {
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
