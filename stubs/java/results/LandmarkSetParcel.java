// Stand-in for a Play services safe-parcelable data holder (outside library, not served here): the
// fields lorrirex.ParcelCreator(20) reads into it; the project only reads these, so nothing is written.
package results;

import android.os.Parcel;
import android.os.Parcelable;

public class LandmarkSetParcel extends safeparcel.SafeParcelBase {
    public static final Parcelable.Creator<LandmarkSetParcel> CREATOR = new lorrirex.ParcelCreator(20);

    public String first;
    public String second;
    public String third;
    public String fourth;
    public String fifth;
    public String sixth;
    public String seventh;
    public String eighth;
    public String ninth;
    public String tenth;
    public String eleventh;
    public String twelfth;
    public String thirteenth;
    public String fourteenth;

    public LandmarkSetParcel() {
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
