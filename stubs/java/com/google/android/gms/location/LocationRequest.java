// Stand-in for play-services-location's LocationRequest (its safe-parcel constructor is internal there) (outside code): only what the project calls.
package com.google.android.gms.location;

import android.os.Parcel;
import android.os.Parcelable;

public class LocationRequest extends safeparcel.SafeParcelBase {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<LocationRequest> CREATOR = (Parcelable.Creator<LocationRequest>) (Parcelable.Creator<?>) new app.parcel2.ParcelCreatorSwitch(4);

    public int priority;
    public long intervalMs;
    public long fastestMs;
    public long minUpdateIntervalMs;
    public long expirationMs;
    public long maxWaitTimeMs;
    public int numUpdates;
    public float smallestDisplacement;
    public boolean waiting;
    public long granularityM;
    public int maxUpdateAgeMs;
    public int deviceHintBitmap;
    public boolean batchHint;
    public android.os.WorkSource workSource;
    public app.util.TrackingData source;

    public LocationRequest(int priority, long intervalMs, long fastestMs, long minUpdateIntervalMs, long expirationMs, long maxWaitTimeMs, int numUpdates, float smallestDisplacement, boolean waiting, long granularityM, int maxUpdateAgeMs, int deviceHintBitmap, boolean batchHint, android.os.WorkSource workSource, app.util.TrackingData source) {
        this.priority = priority;
        this.intervalMs = intervalMs;
        this.fastestMs = fastestMs;
        this.minUpdateIntervalMs = minUpdateIntervalMs;
        this.expirationMs = expirationMs;
        this.maxWaitTimeMs = maxWaitTimeMs;
        this.numUpdates = numUpdates;
        this.smallestDisplacement = smallestDisplacement;
        this.waiting = waiting;
        this.granularityM = granularityM;
        this.maxUpdateAgeMs = maxUpdateAgeMs;
        this.deviceHintBitmap = deviceHintBitmap;
        this.batchHint = batchHint;
        this.workSource = workSource;
        this.source = source;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }

    // The workflow page's location-settings check builds a request with a priority and interval.
    public static final class Builder {
        private final int priority;
        private final long intervalMs;

        public Builder(int priority, long intervalMs) {
            this.priority = priority;
            this.intervalMs = intervalMs;
        }

        public LocationRequest build() {
            return new LocationRequest(priority, intervalMs, intervalMs, intervalMs, Long.MAX_VALUE, intervalMs,
                    Integer.MAX_VALUE, 0f, false, 0L, -1, 0, false, null, null);
        }
    }
}
