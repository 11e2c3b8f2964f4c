// Stand-in for a Play services safe-parcelable data holder (outside library, not served here): the
// fields lorrirex.ParcelCreator(2) reads into it; the project only reads these, so nothing is written.
package lorrirex;

import android.os.Parcel;
import android.os.Parcelable;
import app.tagging.PolicyParcel;
import com.google.android.gms.common.ConnectionResult;

public class Orientation extends safeparcel.SafeParcelBase {
    public static final Parcelable.Creator<Orientation> CREATOR = new lorrirex.ParcelCreator(2);

    public int code;
    public ConnectionResult callbackInfo;
    public PolicyParcel policyParcel;

    public Orientation(int code, ConnectionResult callbackInfo, PolicyParcel policyParcel) {
        this.code = code;
        this.callbackInfo = callbackInfo;
        this.policyParcel = policyParcel;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
