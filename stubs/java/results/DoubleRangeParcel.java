// Stand-in for a Play services safe-parcelable data holder (outside library, not served here): the
// fields lorrirex.ParcelCreator(22) reads into it; the project only reads these, so nothing is written.
package results;

import android.os.Parcel;
import android.os.Parcelable;

public class DoubleRangeParcel extends safeparcel.SafeParcelBase {
    public static final Parcelable.Creator<DoubleRangeParcel> CREATOR = new lorrirex.ParcelCreator(22);

    public double first;
    public double second;

    public DoubleRangeParcel() {
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
