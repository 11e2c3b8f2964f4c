// Stand-in for a Play services parcel holder (outside code): only what the project calls.
package app.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelRef extends safeparcel.SafeParcelBase {
    public static final Parcelable.Creator<ParcelRef> CREATOR = new Parcelable.Creator<ParcelRef>() {
        @Override
        public ParcelRef createFromParcel(Parcel parcel) {
            return new ParcelRef();
        }

        @Override
        public ParcelRef[] newArray(int size) {
            return new ParcelRef[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
