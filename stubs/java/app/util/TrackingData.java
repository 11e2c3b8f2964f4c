// Stand-in for Play services' client identity parcel (outside code): only what the project calls.
package app.util;

import android.os.Parcel;
import android.os.Parcelable;

public class TrackingData extends safeparcel.SafeParcelBase {
    public static final Parcelable.Creator<TrackingData> CREATOR = new Parcelable.Creator<TrackingData>() {
        @Override
        public TrackingData createFromParcel(Parcel parcel) {
            return new TrackingData();
        }

        @Override
        public TrackingData[] newArray(int size) {
            return new TrackingData[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
