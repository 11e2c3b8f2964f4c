// Stand-in for a Play services safe-parcelable data holder (outside library, not served here): the
// fields lorrirex.ParcelCreator(5) reads into it; the project only reads these, so nothing is written.
package client;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;

public class AddressParcel extends safeparcel.SafeParcelBase {
    public static final Parcelable.Creator<AddressParcel> CREATOR = new lorrirex.ParcelCreator(5);

    public int code;
    public ArrayList<String> firstList;
    public ArrayList<String> secondList;
    public ArrayList<String> thirdList;
    public ArrayList<String> fourthList;
    public ArrayList<String> fifthList;

    public AddressParcel(int code, ArrayList<String> firstList, ArrayList<String> secondList, ArrayList<String> thirdList, ArrayList<String> fourthList, ArrayList<String> fifthList) {
        this.code = code;
        this.firstList = firstList;
        this.secondList = secondList;
        this.thirdList = thirdList;
        this.fourthList = fourthList;
        this.fifthList = fifthList;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
