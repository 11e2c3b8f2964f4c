// Stand-in for a Play services parcel holder (outside code): only what the project calls.
package app.data;

import android.os.Parcel;
import android.os.Parcelable;

public class FlagSet extends safeparcel.SafeParcelBase {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<FlagSet> CREATOR = (Parcelable.Creator<FlagSet>) (Parcelable.Creator<?>) new app.parcel2.ParcelCreatorSwitch(8);

    public boolean hasWifi;
    public boolean hasGps;
    public boolean hasCellNetwork;
    public boolean collectsMovement;
    public boolean collectsNetworkQuality;
    public boolean collectsBatteryStatus;

    public FlagSet(boolean hasWifi, boolean hasGps, boolean hasCellNetwork, boolean collectsMovement, boolean collectsNetworkQuality, boolean collectsBatteryStatus) {
        this.hasWifi = hasWifi;
        this.hasGps = hasGps;
        this.hasCellNetwork = hasCellNetwork;
        this.collectsMovement = collectsMovement;
        this.collectsNetworkQuality = collectsNetworkQuality;
        this.collectsBatteryStatus = collectsBatteryStatus;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
