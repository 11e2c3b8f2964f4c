// Stand-in for a Play services parcel holder (outside code): only what the project calls.
package lorrirex;

import android.os.Parcel;
import android.os.Parcelable;

public class ComponentRef extends safeparcel.SafeParcelBase {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<ComponentRef> CREATOR = (Parcelable.Creator<ComponentRef>) (Parcelable.Creator<?>) new app.parcel2.ParcelCreatorSwitch(29);

    public int componentIdx2;
    public int requestCode2;
    public android.content.Intent targetIntent;

    public ComponentRef(int componentIdx2, int requestCode2, android.content.Intent targetIntent) {
        this.componentIdx2 = componentIdx2;
        this.requestCode2 = requestCode2;
        this.targetIntent = targetIntent;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
