// Stand-in for a Play services parcel holder (outside code): only what the project calls.
package app.tagging;

import android.os.Parcel;
import android.os.Parcelable;

public class ConnectionSettings extends safeparcel.SafeParcelBase {
    public static final Parcelable.Creator CREATOR = new app.parcel.TypedParcelCreator(10);

    public app.tagging.ConnectionOptions connectionOptions;
    public boolean enabled;
    public boolean required;
    public int[] includedMethods;
    public int maxCalls;
    public int[] excludedMethods;

    public ConnectionSettings(app.tagging.ConnectionOptions connectionOptions, boolean enabled, boolean required, int[] includedMethods, int maxCalls, int[] excludedMethods) {
        this.connectionOptions = connectionOptions;
        this.enabled = enabled;
        this.required = required;
        this.includedMethods = includedMethods;
        this.maxCalls = maxCalls;
        this.excludedMethods = excludedMethods;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
