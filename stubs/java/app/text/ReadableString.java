// Stand-in for a Play services parcel holder (outside code): only what the project calls.
package app.text;

import android.os.Parcel;
import android.os.Parcelable;

public class ReadableString extends safeparcel.SafeParcelBase {
    public static final Parcelable.Creator CREATOR = new app.parcel.TypedParcelCreator(28);

    public int value;
    public String text;

    public ReadableString(int value, String text) {
        this.value = value;
        this.text = text;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
