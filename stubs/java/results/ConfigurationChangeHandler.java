// Stand-in for a Play services safe-parcelable data holder (outside library, not served here): the
// fields lorrirex.ParcelCreator(26) reads into it; the project only reads these, so nothing is written.
package results;

import android.os.Parcel;
import android.os.Parcelable;

public class ConfigurationChangeHandler extends safeparcel.SafeParcelBase {
    public static final Parcelable.Creator<ConfigurationChangeHandler> CREATOR = new lorrirex.ParcelCreator(26);

    public String first;
    public String second;

    public ConfigurationChangeHandler() {
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
