// Stand-in for a Play services safe-parcelable data holder (outside library, not served here):
// read as field 3 of lorrirex.Orientation; the project only reads it.
package app.tagging;

import android.os.Parcel;
import android.os.Parcelable;

public class PolicyParcel extends safeparcel.SafeParcelBase {
    public static final Parcelable.Creator<PolicyParcel> CREATOR = new Parcelable.Creator<PolicyParcel>() {
        @Override
        public PolicyParcel createFromParcel(Parcel parcel) {
            return new PolicyParcel();
        }

        @Override
        public PolicyParcel[] newArray(int size) {
            return new PolicyParcel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
