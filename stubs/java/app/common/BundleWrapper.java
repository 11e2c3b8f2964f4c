// Stand-in for a Play services parcel holder (outside code): only what the project calls.
package app.common;

import android.os.Parcel;
import android.os.Parcelable;

public class BundleWrapper extends safeparcel.SafeParcelBase {
    public static final Parcelable.Creator CREATOR = new app.face.parcel.FaceParcelCreator(9);

    public String name;
    public int firstValue;
    public int secondValue;
    public boolean enabled;

    public BundleWrapper(String name, int firstValue, int secondValue, boolean enabled) {
        this.name = name;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.enabled = enabled;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
