// Stand-in for a Play services parcel holder (outside code): only what the project calls.
package app.bundle;

import android.os.Parcel;
import android.os.Parcelable;

public class IntBundle extends safeparcel.SafeParcelBase {
    public static final Parcelable.Creator CREATOR = new app.face.parcel.FaceParcelCreator(2);

    public int version;
    public int value;
    public android.os.Bundle bundle;

    public IntBundle(int version, int value, android.os.Bundle bundle) {
        this.version = version;
        this.value = value;
        this.bundle = bundle;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
