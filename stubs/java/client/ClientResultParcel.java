// Stand-in for a Play services safe-parcelable data holder (outside library, not served here): the
// fields lorrirex.ParcelCreator(4) reads into it; the project only reads these, so nothing is written.
package client;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import java.util.HashSet;

public class ClientResultParcel extends safeparcel.SafeParcelBase {
    public static final Parcelable.Creator<ClientResultParcel> CREATOR = new lorrirex.ParcelCreator(4);

    public HashSet hashSet;
    public int firstNumber;
    public ArrayList<ScanParcel> scanParcels;
    public int secondNumber;
    public AddressParcel addressParcel;

    public ClientResultParcel(HashSet hashSet, int firstNumber, ArrayList<ScanParcel> scanParcels, int secondNumber, AddressParcel addressParcel) {
        this.hashSet = hashSet;
        this.firstNumber = firstNumber;
        this.scanParcels = scanParcels;
        this.secondNumber = secondNumber;
        this.addressParcel = addressParcel;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
