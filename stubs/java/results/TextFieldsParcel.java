// Stand-in for a Play services safe-parcelable data holder (outside library, not served here): the
// fields lorrirex.ParcelCreator(21) reads into it; the project only reads these, so nothing is written.
package results;

import android.os.Parcel;
import android.os.Parcelable;

public class TextFieldsParcel extends safeparcel.SafeParcelBase {
    public static final Parcelable.Creator<TextFieldsParcel> CREATOR = new lorrirex.ParcelCreator(21);

    public String first;
    public String second;
    public String third;
    public String fourth;
    public String fifth;
    public String sixth;
    public String seventh;

    public TextFieldsParcel() {
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
