// Stand-in for a Play services safe-parcelable data holder (outside library, not served here): the
// fields lorrirex.ParcelCreator(23) reads into it; the project only reads these, so nothing is written.
package results;

import android.os.Parcel;
import android.os.Parcelable;

public class ColorValue extends safeparcel.SafeParcelBase {
    public static final Parcelable.Creator<ColorValue> CREATOR = new lorrirex.ParcelCreator(23);

    public String first;
    public String second;

    public ColorValue() {
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
