// Stand-in for play-services-location's LocationAvailability (its safe-parcel constructor is internal there; also held by MultiPurposeHandler's listener role)
package com.google.android.gms.location;

import android.os.Parcel;
import android.os.Parcelable;

public class LocationAvailability extends safeparcel.SafeParcelBase {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<LocationAvailability> CREATOR = (Parcelable.Creator<LocationAvailability>) (Parcelable.Creator<?>) new app.parcel2.ParcelCreatorSwitch(3);

    public int subscribed;
    public int overallVersion;
    public int cellStatus;
    public long seqNum;
    public app.data.RangeSpec[] specs;

    public LocationAvailability(int subscribed, int overallVersion, int cellStatus, long seqNum, app.data.RangeSpec[] specs) {
        this.subscribed = subscribed;
        this.overallVersion = overallVersion;
        this.cellStatus = cellStatus;
        this.seqNum = seqNum;
        this.specs = specs;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
