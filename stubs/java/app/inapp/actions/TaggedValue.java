// Stand-in for a Play services parcel holder (outside code): only what the project calls.
package app.inapp.actions;

import android.os.Parcel;
import android.os.Parcelable;

public class TaggedValue extends safeparcel.SafeParcelBase {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<TaggedValue> CREATOR = (Parcelable.Creator<TaggedValue>) (Parcelable.Creator<?>) new app.parcel2.ParcelCreatorSwitch(15);

    public String key;
    public app.inapp.actions.BundleWrapper value;
    public String role;
    public long t;

    public TaggedValue(String key, app.inapp.actions.BundleWrapper value, String role, long t) {
        this.key = key;
        this.value = value;
        this.role = role;
        this.t = t;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
