// Stand-in for a Play services safe-parcelable data holder (outside library, not served here): the
// fields lorrirex.ParcelCreator(6) reads into it; the project only reads these, so nothing is written.
package client;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.HashSet;

public class ScanParcel extends safeparcel.SafeParcelBase {
    public static final Parcelable.Creator<ScanParcel> CREATOR = new lorrirex.ParcelCreator(6);

    public HashSet hashSet;
    public int code;
    public ResponseParcel responseParcel;
    public String firstText;
    public String secondText;
    public String thirdText;

    public ScanParcel(HashSet hashSet, int code, ResponseParcel responseParcel, String firstText, String secondText, String thirdText) {
        this.hashSet = hashSet;
        this.code = code;
        this.responseParcel = responseParcel;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
