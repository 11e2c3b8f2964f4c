// Stand-in for a Play services safe-parcelable data holder (outside library, not served here): the
// fields lorrirex.ParcelCreator(13) reads into it; the project only reads these, so nothing is written.
package auth;

import android.os.Parcel;
import android.os.Parcelable;
import android.app.PendingIntent;

public class ResolveParcel extends safeparcel.SafeParcelBase {
    public static final Parcelable.Creator<ResolveParcel> CREATOR = new lorrirex.ParcelCreator(13);

    public PendingIntent pendingIntent;

    public ResolveParcel(PendingIntent pendingIntent) {
        this.pendingIntent = pendingIntent;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
