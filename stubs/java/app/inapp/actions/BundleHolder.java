// Stand-in for a Play services parcel holder (outside code): only what the project calls.
package app.inapp.actions;

import android.os.Parcel;
import android.os.Parcelable;

public class BundleHolder extends safeparcel.SafeParcelBase {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<BundleHolder> CREATOR = (Parcelable.Creator<BundleHolder>) (Parcelable.Creator<?>) new app.parcel2.ParcelCreatorSwitch(13);

    public android.os.Bundle cached;

    public BundleHolder(android.os.Bundle cached) {
        this.cached = cached;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
