// Stand-in for a Play services parcel holder (outside code): only what the project calls.
package app.actions;

import android.os.Parcel;
import android.os.Parcelable;

public class ActionData extends safeparcel.SafeParcelBase {
    public static final Parcelable.Creator CREATOR = new app.parcel.TypedParcelCreator(27);



    public ActionData(Parcel parcel) {
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
