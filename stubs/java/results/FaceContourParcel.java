// Stand-in for a Play services safe-parcelable data holder (outside library, not served here): the
// fields lorrirex.ParcelCreator(18) reads into it; the project only reads these, so nothing is written.
package results;

import android.os.Parcel;
import android.os.Parcelable;

public class FaceContourParcel extends safeparcel.SafeParcelBase {
    public static final Parcelable.Creator<FaceContourParcel> CREATOR = new lorrirex.ParcelCreator(18);

    public String first;
    public String second;
    public String third;
    public String fourth;
    public String fifth;
    public ContactParcel firstContact;
    public ContactParcel secondContact;

    public FaceContourParcel() {
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
