// Stand-in for a Play services safe-parcelable data holder (outside library, not served here): the
// fields lorrirex.ParcelCreator(8) reads into it; the project only reads these, so nothing is written.
package client;

import android.os.Parcel;
import android.os.Parcelable;

public class ResultSettings extends safeparcel.SafeParcelBase {
    public static final Parcelable.Creator<ResultSettings> CREATOR = new lorrirex.ParcelCreator(8);

    public int code;
    public boolean firstFlag;
    public long number;
    public boolean secondFlag;

    public ResultSettings(int code, boolean firstFlag, long number, boolean secondFlag) {
        this.code = code;
        this.firstFlag = firstFlag;
        this.number = number;
        this.secondFlag = secondFlag;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
