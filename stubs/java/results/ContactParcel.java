// Stand-in for a Play services safe-parcelable data holder (outside library, not served here): the
// fields lorrirex.ParcelCreator(16) reads into it; the project only reads these, so nothing is written.
package results;

import android.os.Parcel;
import android.os.Parcelable;

public class ContactParcel extends safeparcel.SafeParcelBase {
    public static final Parcelable.Creator<ContactParcel> CREATOR = new lorrirex.ParcelCreator(16);

    public int first;
    public int second;
    public int third;
    public int fourth;
    public int fifth;
    public int sixth;
    public boolean flag;
    public String text;

    public ContactParcel() {
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
