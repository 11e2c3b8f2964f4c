// Stand-in for a view's saved state (outside library, not served here): the superclass state and a
// flag, read by lorrirex.ParcelCreator(3).
package state;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

public class ParcelableValue extends AbsSavedState {
    public static final Parcelable.Creator<ParcelableValue> CREATOR = new lorrirex.ParcelCreator(3);

    public boolean value;

    public ParcelableValue(Parcel source) {
        super(source);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeByte((byte) (value ? 1 : 0));
    }
}
