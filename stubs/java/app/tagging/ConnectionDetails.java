// Stand-in for a Play services parcel holder (outside code): only what the project calls.
package app.tagging;

import android.os.Parcel;
import android.os.Parcelable;

public class ConnectionDetails extends safeparcel.SafeParcelBase {
    public static final Parcelable.Creator CREATOR = new app.parcel.TypedParcelCreator(4);

    public int version;
    public int method;
    public int status;
    public long startTime;
    public long endTime;
    public String name;
    public String detail;
    public int latency;
    public int errorCode;

    public ConnectionDetails(int version, int method, int status, long startTime, long endTime, String name, String detail, int latency, int errorCode) {
        this.version = version;
        this.method = method;
        this.status = status;
        this.startTime = startTime;
        this.endTime = endTime;
        this.name = name;
        this.detail = detail;
        this.latency = latency;
        this.errorCode = errorCode;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
