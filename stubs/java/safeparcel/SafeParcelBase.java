// Stand-in for the safe-parcelable base class of Google Play services (outside code). The other
// names the code uses for it (base.AbstractParcelable, app.base.ParcelBase) extend this class.
package safeparcel;

import android.os.Parcelable;

public abstract class SafeParcelBase implements Parcelable, remoteapi.RemoteRequest {
    public SafeParcelBase(int unused) {
    }

    public SafeParcelBase() {
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
