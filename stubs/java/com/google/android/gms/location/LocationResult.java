// Stand-in for play-services-location's LocationResult (its safe-parcel constructor is internal
// there): only what the project calls.
package com.google.android.gms.location;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Collections;
import java.util.List;

public class LocationResult extends safeparcel.SafeParcelBase {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<LocationResult> CREATOR = (Parcelable.Creator<LocationResult>) (Parcelable.Creator<?>) new app.parcel2.ParcelCreatorSwitch(5);

    // The locations a result holds when its parcel names none.
    public static final List<Location> b = Collections.emptyList();

    public final List<Location> locations;

    public LocationResult(List<Location> locations) {
        this.locations = locations;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
