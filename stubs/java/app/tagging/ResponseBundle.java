// Stand-in for a Play services parcel holder (outside code): only what the project calls.
package app.tagging;

import android.os.Parcel;
import android.os.Parcelable;

public class ResponseBundle extends safeparcel.SafeParcelBase {
    public static final Parcelable.Creator CREATOR = new app.parcel.TypedParcelCreator(9);

    public android.os.Bundle extras;
    public com.google.android.gms.common.Feature[] features;
    public int count;
    public app.tagging.ConnectionSettings settings;

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
