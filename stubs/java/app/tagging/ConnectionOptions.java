// Stand-in for a Play services parcel holder (outside code): only what the project calls.
package app.tagging;

import android.os.Parcel;
import android.os.Parcelable;

public class ConnectionOptions extends safeparcel.SafeParcelBase {
    public static final Parcelable.Creator CREATOR = new app.parcel.TypedParcelCreator(7);

    public int version;
    public boolean supported;
    public boolean enabled;
    public int minCount;
    public int maxCount;

    public ConnectionOptions(int version, boolean supported, boolean enabled, int minCount, int maxCount) {
        this.version = version;
        this.supported = supported;
        this.enabled = enabled;
        this.minCount = minCount;
        this.maxCount = maxCount;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
