// Stand-in for a Play services parcel holder (outside code): only what the project calls.
package app.status;

import android.os.Parcel;
import android.os.Parcelable;

public class PendingIntentHolder extends safeparcel.SafeParcelBase {
    public static final Parcelable.Creator CREATOR = new app.parcel.TypedParcelCreator(16);

    public android.app.PendingIntent pendingIntent;

    public PendingIntentHolder(android.app.PendingIntent pendingIntent) {
        this.pendingIntent = pendingIntent;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
