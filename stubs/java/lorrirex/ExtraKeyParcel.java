// Stand-in for a Play services safe-parcelable data holder (outside library, not served here): the
// fields lorrirex.ParcelCreator(0) reads into it; the project only reads these, so nothing is written.
package lorrirex;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;

public class ExtraKeyParcel extends safeparcel.SafeParcelBase {
    public static final Parcelable.Creator<ExtraKeyParcel> CREATOR = new lorrirex.ParcelCreator(0);

    public String key;
    public ArrayList<String> values;

    public ExtraKeyParcel(String key, ArrayList<String> values) {
        this.key = key;
        this.values = values;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
