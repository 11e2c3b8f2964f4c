// Stand-in for a Play services parcel holder (outside code): only what the project calls.
package app.records;

import android.os.Parcel;
import android.os.Parcelable;

public class TimeRange extends safeparcel.SafeParcelBase {
    public static final Parcelable.Creator CREATOR = new app.face.parcel.FaceParcelCreator(4);

    public long startTime;
    public long endTime;
    public boolean flag;

    public TimeRange(long startTime, long endTime, boolean flag) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.flag = flag;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
