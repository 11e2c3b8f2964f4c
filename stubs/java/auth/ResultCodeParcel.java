// Stand-in for a Play services safe-parcelable data holder (outside library, not served here): the
// fields lorrirex.ParcelCreator(11) reads into it; the project only reads these, so nothing is written.
package auth;

import android.os.Parcel;
import android.os.Parcelable;

public class ResultCodeParcel extends safeparcel.SafeParcelBase {
    public static final Parcelable.Creator<ResultCodeParcel> CREATOR = new lorrirex.ParcelCreator(11);

    public int code;

    public ResultCodeParcel(int code) {
        this.code = code;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
