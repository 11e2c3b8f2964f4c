// Stand-in for a Play services safe-parcelable data holder (outside library, not served here): the
// fields lorrirex.ParcelCreator(24) reads into it; the project only reads these, so nothing is written.
package results;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageInfoParcel extends safeparcel.SafeParcelBase {
    public static final Parcelable.Creator<ImageInfoParcel> CREATOR = new lorrirex.ParcelCreator(24);

    public int type;
    public String text;

    public ImageInfoParcel() {
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
