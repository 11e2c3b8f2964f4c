// Stand-in for a Play services safe-parcelable data holder (outside library, not served here): the
// fields lorrirex.ParcelCreator(10) reads into it; the project only reads these, so nothing is written.
package auth;

import android.os.Parcel;
import android.os.Parcelable;
import android.app.PendingIntent;

public class PendingActionParcel extends safeparcel.SafeParcelBase {
    public static final Parcelable.Creator<PendingActionParcel> CREATOR = new lorrirex.ParcelCreator(10);

    public PendingIntent pendingIntent;

    public PendingActionParcel(PendingIntent pendingIntent) {
        this.pendingIntent = pendingIntent;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
